/*
 * Covers UserInfoActivity for a private room between u1 and u2. Each test signs in, creates the
 * room and calls openChat before open builds the activity without an intent extra. The nickname
 * helper drives NickNameDialog and returns the text the dialog was prefilled with, so a test
 * checks both that starting text and the label afterwards. The stored value is then read back
 * through openChat's room users. The last test checks the rows for creating a group, shared media
 * with the room id, and going back by finishing.
 */
package ig.rightsledger.chatandroid

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import ig.rightsledger.chatandroid.activity.group.GroupActivity
import ig.rightsledger.chatandroid.activity.group_to_user_info.GroupToUserInfoActivity
import ig.rightsledger.chatandroid.activity.share_media.ShareMediaActivity
import ig.rightsledger.chatandroid.activity.user_info.UserInfoActivity
import ig.rightsledger.chatandroid.fragment.nicknames.NickNameDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** User info, opened from a private conversation's menu. */
class UserInfoTest : AppTest() {
    private fun open(): UserInfoActivity {
        // The static group nickname is reset before each launch, so a value set elsewhere does not
        // carry into this activity.
        GroupToUserInfoActivity.groupNickName = ""
        return Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
    }
    private fun UserInfoActivity.label() = text(R.id.tv_info_username)

    /** Opens the nickname dialog, types [text], confirms, and returns the prefilled text. */
    private fun UserInfoActivity.nickname(text: String): String {
        findViewById<View>(R.id.change_nickname).performClick()
        idle()
        val dialog = dialog<NickNameDialog>()
        val edit = dialog.requireView().findViewById<EditText>(R.id.edt_username)
        val prefill = edit.text.toString()
        edit.setText(text)
        dialog.requireView().findViewById<LinearLayout>(R.id.ok_change_nickname).performClick()
        // Confirming closes the dialog asynchronously, so the helper returns only once the
        // fragment is detached.
        waitFor("dialog closed") { !dialog.isAdded }
        return prefill
    }

    @Test
    fun showsPartnerAndSetsNickname() {
        val t = signIn(1)
        val room = privateRoom(t, "u1", "u2")
        openChat(t, "u1", room)
        val a = open()
        assertEquals("Bopha Chan", a.label())
        assertEquals("last seen at just now", a.text(R.id.tv_info_seen_user))
        assertEquals("Bopha Chan", a.nickname("Bo"))
        assertEquals("Bo", a.label())
        // The nickname is checked on the server side too, reading users[0] of the room as the
        // partner.
        assertEquals("Bo", openChat(t, "u1", room).users!![0].nickname)
    }

    @Test
    fun showsStoredNicknameAndClearsIt() {
        val t = signIn(1)
        val room = privateRoom(t, "u1", "u2")
        api(t).setNickName("u2", "u1", room, "private", "Bo", "set").blockingFirst()
        openChat(t, "u1", room)
        val a = open()
        assertEquals("Bo", a.label())
        // Confirming an empty text clears the stored nickname, so the label falls back to the full
        // name and the server reports no nickname.
        assertEquals("Bo", a.nickname(""))
        assertEquals("Bopha Chan", a.label())
        assertTrue(openChat(t, "u1", room).users!![0].nickname.isNullOrEmpty())
    }

    @Test
    fun rowsOpenCreateGroupSharedMediaAndGoBack() {
        val t = signIn(1)
        val room = privateRoom(t, "u1", "u2")
        openChat(t, "u1", room)
        val a = open()
        a.findViewById<View>(R.id.rl_create_group).performClick()
        assertEquals(GroupActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.rl_share_media).performClick()
        val media = shadowOf(a).nextStartedActivity
        assertEquals(ShareMediaActivity::class.java.name, media.component!!.className)
        assertEquals(room, media.getStringExtra("ROOM_ID"))
        // Opening the other rows leaves this screen running; only the send-message row finishes
        // it.
        assertFalse(a.isFinishing)
        a.findViewById<View>(R.id.rl_send_message).performClick()
        assertTrue(a.isFinishing)
    }
}
