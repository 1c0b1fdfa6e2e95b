/*
 * Drives group creation under Robolectric. GroupActivity lists the signed-in user's friends, and
 * checking boxes fills a strip of picked first names and controls the create menu item. Tapping
 * that item starts GroupNameActivity, whose own create item submits the name and starts
 * ChatCVSActivity with the new room. Each screen is built from the Intent the previous one
 * started, so the tests follow the hand-off between activities. Other tests cover a preselected
 * member passed through the "member" extra, a recycled row rebound against CreateGroupFragment's
 * static userList and memberId, the offline and error alerts, and a rotation of the name screen.
 */
package ig.rightsledger.chatandroid

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.activity.add_member.AddMemberActivity
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.group.GroupActivity
import ig.rightsledger.chatandroid.activity.groupname.GroupNameActivity
import ig.rightsledger.chatandroid.binder.viewholder.UserListViewHolder
import ig.rightsledger.chatandroid.fragment.create_group.CreateGroupFragment
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.MemberGroupListModel
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RecordUserListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Create group: create a group from picked friends, name it, open its conversation. */
class CreateGroupTest : AppTest() {
    /**
     * Both the friends list and AddMemberActivity's list use the chb_create_group id, so this one
     * helper reads row i's checkbox in either list.
     */
    private fun box(rv: RecyclerView, i: Int) = rv.row(i).findViewById<CheckBox>(R.id.chb_create_group)

    /**
     * The Intent is retargeted at GroupActivity so callers can pass just extras. The activity is
     * returned only once the friends list shows three rows, so callers can index rows 0 to 2.
     */
    private fun openGroup(intent: Intent = Intent()): GroupActivity {
        val a = Robolectric.buildActivity(GroupActivity::class.java, intent.setClass(app, GroupActivity::class.java)).setup().get()
        waitFor("friends") { a.findViewById<RecyclerView>(R.id.rcv_user_list).count() == 3 }
        return a
    }

    @Test
    fun picksFriendsNamesGroupAndOpensIt() {
        val t = signIn(1)
        // typeBack is static, so it is reset here; the later check then shows that this flow sets
        // it to 1 rather than an earlier test.
        MainActivity.typeBack = 0
        val a = openGroup()
        val friends = a.findViewById<RecyclerView>(R.id.rcv_user_list)
        val strip = a.findViewById<RecyclerView>(R.id.rcv_create_group)
        val bar = a.findViewById<Toolbar>(R.id.group_toolbar)
        assertEquals(listOf("Bopha Chan", "Vibol Keo", "Sophea Lim"), friends.names())
        box(friends, 0).performClick()
        assertEquals(listOf("Bopha"), strip.names())
        // With one friend picked the create item stays hidden. It is visible with three picked,
        // and still visible with two after row 2 is unpicked.
        assertFalse(bar.item(R.id.nav_create_group).isVisible)
        box(friends, 2).performClick()
        box(friends, 1).performClick()
        assertTrue(bar.item(R.id.nav_create_group).isVisible)
        box(friends, 2).performClick()
        assertEquals(listOf("Bopha", "Vibol"), strip.names())
        assertTrue(bar.item(R.id.nav_create_group).isVisible)
        assertEquals(1, MainActivity.typeBack)

        // The name screen is built from the Intent the tap started, so its member list shows only
        // the two friends still picked.
        bar.tap(R.id.nav_create_group)
        val n = Robolectric.buildActivity(GroupNameActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val nameBar = n.findViewById<Toolbar>(R.id.group_name_toolbar)
        assertEquals(listOf("Bopha Chan", "Vibol Keo"), n.findViewById<RecyclerView>(R.id.rcv_group_name).names())
        // Before a name is typed, the name screen's create item is hidden.
        assertFalse(nameBar.item(R.id.nav_create_group).isVisible)
        n.findViewById<EditText>(R.id.ed_name_group).setText("Weekend Trip")
        nameBar.tap(R.id.nav_create_group)
        var chat: Intent? = null
        // The conversation starts only after the server replies, so the started Intent is polled;
        // its "CHAT" extra carries the created room.
        waitFor("conversation") { chat = shadowOf(n).nextStartedActivity; chat != null }
        val record = chat!!.getParcelableExtra<RecordChatHistory>("CHAT")!!
        assertEquals("Weekend Trip" to "group", record.name to record.privacy)
        // The stored room also holds the creator u1, besides the two picked friends.
        assertEquals(listOf("u1", "u2", "u3"), members(t, "u1", record._id).map { it._id })
        val c = Robolectric.buildActivity(ChatCVSActivity::class.java, chat).setup()
        assertEquals("Weekend Trip", c.get().text(R.id.tv_cvs_toolbar))
        c.destroy()
    }

    @Test
    fun memberFromMemberInfoIsPickedOnlyThatTime() {
        val t = signIn(1)
        val a = openGroup(Intent().putExtra("member", MemberGroupListModel("u3", "Vibol Keo", "Vibol", "Keo", "", "member", "r1")))
        val friends = a.findViewById<RecyclerView>(R.id.rcv_user_list)
        // u3 is the second row, so only box 1 starts checked and the strip shows that single first
        // name.
        assertEquals(listOf(false, true, false), (0..2).map { box(friends, it).isChecked })
        assertEquals(listOf("Vibol"), a.findViewById<RecyclerView>(R.id.rcv_create_group).names())
        box(friends, 0).performClick()
        // The preselected member plus one click makes two picks, and two picks are enough to show
        // the create item.
        assertTrue(a.findViewById<Toolbar>(R.id.group_toolbar).item(R.id.nav_create_group).isVisible)
        a.onBackPressed()
        // AddMemberActivity is opened inside a new group conversation; its two rows must not
        // inherit the earlier preselection.
        openChat(t, "u1", newGroup(t, "Dev Team", "u2"))
        val add = Robolectric.buildActivity(AddMemberActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rcv_add_member_user_list)
        waitFor("friends") { add.count() == 2 }
        assertEquals(listOf(false, false), (0..1).map { box(add, it).isChecked })

        // An extra that is a String rather than a member model must not preselect anyone or fill
        // the strip.
        val b = openGroup(Intent().putExtra("member", ""))
        assertEquals(listOf(false, false, false), (0..2).map { box(b.findViewById(R.id.rcv_user_list), it).isChecked })
        assertEquals(0, b.findViewById<RecyclerView>(R.id.rcv_create_group).count())
    }

    @Test
    fun reboundRowShowsOnlyItsOwnUser() {
        signIn(1)
        val a = openGroup()
        val row = a.findViewById<RecyclerView>(R.id.rcv_user_list).holder(0) as UserListViewHolder
        val (vibol, sophea) = CreateGroupFragment.userList!!.let { it[1] to it[2] }
        // memberId names the user to preselect on bind, so the first bind below picks that user.
        CreateGroupFragment.memberId = sophea.userId
        row.bind(a, sophea, "CREATE_GROUP")
        val picked = a.findViewById<RecyclerView>(R.id.rcv_create_group).names()
        row.bind(a, vibol, "CREATE_GROUP")
        // Results are captured before onBackPressed and asserted after it, so the activity is left
        // even when a check fails.
        val shown = listOf(picked, row.itemView.findViewById<CheckBox>(R.id.chb_create_group).isChecked,
            a.findViewById<RecyclerView>(R.id.rcv_create_group).names())
        a.onBackPressed()
        assertEquals(listOf(listOf("Sophea"), false, listOf("Sophea")), shown)
    }

    @Test
    fun offlineOrFailedListShowsTheAlert() {
        signIn(1)
        // With no active network, opening the screen shows the no-internet alert and loads no
        // rows.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val a = Robolectric.buildActivity(GroupActivity::class.java).setup().get()
        assertEquals("no internet cnn", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(0, a.findViewById<RecyclerView>(R.id.rcv_user_list).count())
        // Calling the fragment's error callback directly must raise a separate alert with a
        // generic message.
        a.dialog<CreateGroupFragment>().onUserlistResponseError(Throwable())
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun groupNameScreenRotatesWithANameTyped() {
        signIn(1)
        // An empty GROUP_LIST in the bundle is enough for the name screen to start.
        val c = Robolectric.buildActivity(GroupNameActivity::class.java, Intent(app, GroupNameActivity::class.java)
            .putExtra("BUNDLE_GROUP", Bundle().apply { putParcelableArrayList("GROUP_LIST", arrayListOf<RecordUserListModel>()) })).setup()
        c.get().findViewById<EditText>(R.id.ed_name_group).setText("Weekend Trip")
        c.recreate()
        // The text is typed again after recreate, so the check covers the recreated screen still
        // reacting to typing, not just restored state.
        c.get().findViewById<EditText>(R.id.ed_name_group).setText("Weekend Trip")
        assertTrue(c.get().findViewById<Toolbar>(R.id.group_name_toolbar).item(R.id.nav_create_group).isVisible)
    }
}
