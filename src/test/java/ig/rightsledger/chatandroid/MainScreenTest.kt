/*
 * Checks MainActivity's tab host. The chat tab starts checked with ChatHistoryFragment shown, and
 * the toolbar avatar switches to the settings tab. Tabs are shown and hidden rather than replaced,
 * so the fragment manager holds one fragment per visited tab, in visit order. Profile details land
 * in session.infoDetails; when they are already cached, the cached values stay and the avatar
 * loads from the cached picture URL. Recreation must restore the same two fragments and the
 * selected tab, and the contacts tab fills its list from the server.
 */
package ig.rightsledger.chatandroid

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.fragment.chats.ChatHistoryFragment
import ig.rightsledger.chatandroid.fragment.setting.SettingFragment
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.DataProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The main screen: MainActivity's tabs, the profile it fetches once, and the contacts tab. */
class MainScreenTest : AppTest() {
    @Test
    fun chatTabFirstProfileCachedAvatarOpensMeTab() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = main.supportFragmentManager
        val chats = fragments.fragments.filterIsInstance<ChatHistoryFragment>().single()
        assertTrue(main.findViewById<RadioButton>(R.id.rdb_chat).isChecked)
        assertTrue(chats.isVisible)
        // The profile arrives asynchronously and is stored in the session, not only shown.
        waitFor("profile") { session.infoDetails != null }
        assertEquals("Sok", session.infoDetails.lastname)

        // The avatar is a shortcut to the settings tab and is hidden while that tab is shown.
        main.findViewById<View>(R.id.iv_main_toolbar).performClick()
        idle()
        assertTrue(main.findViewById<RadioButton>(R.id.rdb_setting).isChecked)
        val me = fragments.fragments.filterIsInstance<SettingFragment>().single()
        assertTrue(me.isVisible && chats.isHidden)
        assertEquals(View.GONE, main.findViewById<View>(R.id.iv_main_toolbar).visibility)
        main.findViewById<View>(R.id.rdb_chat).performClick()
        idle()
        // Switching back shows the existing chat fragment instead of adding one, leaving exactly
        // the two fragments in visit order.
        assertEquals(listOf(chats, me), fragments.fragments.filterIsInstance<BaseFragment>())
        assertTrue(chats.isVisible && me.isHidden)
    }

    @Test
    fun recreatedMainKeepsOneFragmentPerTab() {
        signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("profile") { session.infoDetails != null }
        controller.get().findViewById<View>(R.id.iv_main_toolbar).performClick()
        idle()
        // After recreate, the restored fragments must not be duplicated, and the settings tab
        // stays selected and shown.
        val main = controller.recreate().get()
        idle()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<BaseFragment>()
        assertEquals(listOf(ChatHistoryFragment::class.java, SettingFragment::class.java), tabs.map { it.javaClass })
        assertTrue(main.findViewById<RadioButton>(R.id.rdb_setting).isChecked && tabs[0].isHidden && tabs[1].isVisible)
    }

    @Test
    fun cachedProfileIsNotFetchedAgainAndFillsAvatar() {
        // A real upload gives a URL the test server serves, so the avatar can actually load from
        // the cached profile.
        val url = upload(signIn(), "me.png", "image/png", png).getString("access_url")
        session.infoDetails = DataProfile(_id = "u1", firstname = "Cached", profilePic = url)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val avatar = main.findViewById<ImageView>(R.id.iv_main_toolbar)
        // Any drawable not built from the default avatar resource counts as the loaded picture.
        waitFor("avatar") { avatar.drawable != null && shadowOf(avatar.drawable).createdFromResId != R.drawable.ic_avatar_man }
        waitFor("chat list") { main.findViewById<RecyclerView>(R.id.rcv_chat).adapter?.itemCount == 1 }
        // The name is read only after the chat list loads, so any refresh of the profile has had
        // time to overwrite the cached one.
        assertEquals("Cached", session.infoDetails.firstname)
    }

    @Test
    fun contactsTabListsFriends() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.rdb_contact).performClick()
        idle()
        val contacts = main.findViewById<RecyclerView>(R.id.rcv_contact)
        waitFor("friends") { contacts.adapter?.itemCount == 3 }
        assertEquals(listOf("Bopha Chan", "Vibol Keo", "Sophea Lim"), contacts.names())
    }
}
