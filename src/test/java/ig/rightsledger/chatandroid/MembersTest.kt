/*
 * Covers GroupMemberActivity and GroupToUserInfoActivity for a three-person group owned by u1.
 * openMembers creates the group, opens its chat as the chosen user, clicks the info screen's
 * members row, and builds the members screen from the started Intent. It also stores the owner
 * token and room in fields that role and the server checks reuse, so every test calls it first.
 * Rows are read as name/role strings, and tapping a row opens that member's info screen. There the
 * owner toggles admin, sets a nickname, removes the member, messages them or starts a new group
 * with them, while a non-owner sees none of the edit controls.
 */
package ig.rightsledger.chatandroid

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.group.GroupActivity
import ig.rightsledger.chatandroid.activity.group_member.GroupMemberActivity
import ig.rightsledger.chatandroid.activity.group_to_user_info.GroupToUserInfoActivity
import ig.rightsledger.chatandroid.activity.user_group_info.UserGroupInfoActivity
import ig.rightsledger.chatandroid.fragment.nicknames.NickNameDialog
import ig.rightsledger.chatandroid.model.MemberGroupListModel
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.webservice.WebService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Group members (data-bound rows) and a member's info screen. */
class MembersTest : AppTest() {
    /**
     * Set by openMembers; reading either one before it has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var t1: String
    private lateinit var room: String

    /** Group "Dev Team" (owner u1, u2, u3), its info screen as user [n] sees it, then its members row. */
    private fun openMembers(n: Int = 1): ActivityController<GroupMemberActivity> {
        t1 = signIn(1)
        room = newGroup(t1, "Dev Team", "u2", "u3")
        // User n must have opened the room's chat before the info screen is built; for u1 the
        // owner token is reused rather than signing in again.
        openChat(if (n == 1) t1 else signIn(n), "u$n", room)
        val info = Robolectric.buildActivity(UserGroupInfoActivity::class.java).setup().get()
        info.findViewById<View>(R.id.rl_member_act).performClick()
        val c = Robolectric.buildActivity(GroupMemberActivity::class.java, shadowOf(info).nextStartedActivity).setup()
        // Rows fill after the server replies, so the controller is returned only once all three
        // members are shown.
        waitFor("members") { c.get().list().count() == 3 }
        return c
    }

    private fun GroupMemberActivity.list() = findViewById<RecyclerView>(R.id.rcv_member_group_gm)
    /**
     * Each row becomes "name/role", and the name part shows a nickname once one is set.
     */
    private fun GroupMemberActivity.rows() = (0 until list().count()).map {
        list().row(it).let { r -> r.text(R.id.tv_member_name) + "/" + r.text(R.id.tv_member_role) }
    }

    /**
     * Clicks row i and builds the member info screen from the Intent that click started.
     */
    private fun GroupMemberActivity.memberInfo(i: Int): GroupToUserInfoActivity {
        list().row(i).performClick()
        return Robolectric.buildActivity(GroupToUserInfoActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    }

    /**
     * The member's role as stored on the server, read with the owner's token.
     */
    private fun role(id: String) = members(t1, "u1", room).first { it._id == id }.role

    @Test
    fun listsMembersReloadsOnResumeAndOpensMemberInfo() {
        val c = openMembers()
        val a = c.get()
        assertEquals(listOf("Dara Sok/admin", "Bopha Chan/member", "Vibol Keo/member"), a.rows())
        // The nickname is set directly through the API. Only the pause and resume can bring it
        // into the list, so the wait proves the list reloads on resume.
        api(t1).setNickName("u3", "u1", room, "group", "Vee", "set").blockingFirst()
        c.pause().resume()
        waitFor("reloaded rows") { a.list().count() == 3 && a.rows()[2] == "Vee/member" }

        // Row 0 is the signed-in owner, and clicking that row starts nothing.
        a.list().row(0).performClick()
        assertNull(shadowOf(a).nextStartedActivity)
        a.list().row(1).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(GroupToUserInfoActivity::class.java.name, next.component!!.className)
        assertEquals(MemberGroupListModel("u2", "Bopha Chan", "Bopha", "Chan", "", "member", room),
            next.getParcelableExtra<MemberGroupListModel>("member_group_info"))
    }

    @Test
    fun ownerSetsAdminNicknameAndRemovesMember() {
        val a = openMembers().get()
        val m = a.memberInfo(1)
        assertEquals("Bopha Chan", m.text(R.id.tv_info_username_to_info))
        val admin = m.findViewById<Switch>(R.id.switch_assign_admin)
        // Each switch click sends one role change; the waits check the server, not the switch
        // state.
        admin.performClick()
        waitFor("admin") { role("u2") == "admin" }
        admin.performClick()
        waitFor("not admin") { role("u2") == "member" }

        m.findViewById<View>(R.id.change_nickname_to_info).performClick()
        idle()
        // Opening the nickname dialog also shows this toast.
        assertEquals("Hello guys", ShadowToast.getTextOfLatestToast())
        val dialog = m.dialog<NickNameDialog>()
        val edit = dialog.requireView().findViewById<EditText>(R.id.edt_username)
        // The nickname field starts with the member's full name.
        assertEquals("Bopha Chan", edit.text.toString())
        edit.setText("Bee")
        dialog.requireView().findViewById<LinearLayout>(R.id.ok_change_nickname).performClick()
        waitFor("nickname label") { m.text(R.id.tv_info_username_to_info) == "Bee" }
        assertEquals("Bee", members(t1, "u1", room).first { it._id == "u2" }.nickname)

        m.findViewById<View>(R.id.remove_member).performClick()
        assertEquals("Remove Member?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        // The first removal is cancelled and must change nothing. Only the confirmed second one
        // removes the member and finishes the info screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        m.findViewById<View>(R.id.remove_member).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("member info closed") { m.isFinishing }
        // The members list drops the removed row without being paused and resumed.
        assertEquals(listOf("Dara Sok/admin", "Vibol Keo/member"), a.rows())
        assertEquals(listOf("u1", "u3"), members(t1, "u1", room).map { it._id })
    }

    @Test
    fun memberInfoMessagesMemberAndCreatesGroupWithThem() {
        val a = openMembers().get()
        val m = a.memberInfo(2)
        m.findViewById<View>(R.id.rl_send_message_to_info).performClick()
        var chat: Intent? = null
        waitFor("conversation") { chat = shadowOf(m).nextStartedActivity; chat != null }
        assertEquals(ChatCVSActivity::class.java.name, chat!!.component!!.className)
        val record = chat!!.getParcelableExtra<RecordChatHistory>("CHAT")!!
        // Creating a room for u1 and u3 again returns the same id, so the chat reuses the existing
        // private room instead of making another.
        assertEquals(WebService.requestToken(t1).onCreateRoom("u1", "u3").blockingFirst().payload._id, record._id)
        assertEquals("private", record.privacy)
        // The record's first user is the member who was messaged.
        assertEquals(listOf("u3", "Vibol", "Keo"), record.users!![0].let { listOf(it._id, it.firstname, it.lastname) })

        m.findViewById<View>(R.id.rl_create_group_to_info).performClick()
        val group = shadowOf(m).nextStartedActivity
        assertEquals(GroupActivity::class.java.name, group.component!!.className)
        // Create group hands the member to GroupActivity in the "member" extra, the same extra
        // GroupActivity uses to preselect a user.
        assertEquals("u3", group.getParcelableExtra<MemberGroupListModel>("member")!!._id)
    }

    @Test
    fun memberWhoIsNotOwnerSeesNoControls() {
        // u2 opens the info screen of u3, so a non-owner is viewing another member.
        val m = openMembers(2).get().memberInfo(2)
        assertEquals("Vibol Keo", m.text(R.id.tv_info_username_to_info))
        for (id in listOf(R.id.change_nickname_to_info, R.id.remove_member, R.id.assign_admin))
            assertEquals(View.GONE, m.findViewById<View>(id).visibility)
    }
}
