/*
 * Checks UserGroupInfoActivity for a group room. Each test creates the room on the server and
 * opens its conversation through openChat, then builds the info screen with no extras. The owner
 * sees the group header, renames the group through ChangeGroupNameDialog, swaps its photo through
 * ChangeGroupPhotoDialog and a chooser result, and reaches the members, add-member and
 * shared-media screens. A plain member sees no edit controls and leaves only after confirming.
 * Changes are read back from the server through members and openChat. glideModel reads the model
 * Glide was last given for the header.
 */
package ig.rightsledger.chatandroid

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ig.rightsledger.chatandroid.activity.add_member.AddMemberActivity
import ig.rightsledger.chatandroid.activity.group_member.GroupMemberActivity
import ig.rightsledger.chatandroid.activity.share_media.ShareMediaActivity
import ig.rightsledger.chatandroid.activity.user_group_info.ChangeGroupNameDialog
import ig.rightsledger.chatandroid.activity.user_group_info.ChangeGroupPhotoDialog
import ig.rightsledger.chatandroid.activity.user_group_info.UserGroupInfoActivity
import ig.rightsledger.chatandroid.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Group info, opened from a group conversation's menu. */
class GroupInfoTest : AppTest() {
    /**
     * Built with no extras, so every test opens the room's conversation before calling this.
     */
    private fun open(): UserGroupInfoActivity = Robolectric.buildActivity(UserGroupInfoActivity::class.java).setup().get()

    @Test
    fun showsGroupAndOwnerRenamesIt() {
        val t = signIn(1)
        val room = newGroup(t, "Dev Team", "u2", "u3")
        openChat(t, "u1", room)
        val a = open()
        assertEquals("Dev Team", a.text(R.id.tv_info_username_act))
        assertEquals("last seen at just now", a.text(R.id.tv_info_seen_act))
        // A group with no cover shows the group avatar drawable in the header.
        assertEquals(R.drawable.ic_avatar_group, a.findViewById<ImageView>(R.id.iv_info_profile_act).glideModel())

        val bar = a.findViewById<Toolbar>(R.id.user_group_info_toolbar)
        bar.tap(R.id.nav_change_name)
        val dialog = a.dialog<ChangeGroupNameDialog>()
        val edit = dialog.requireView().findViewById<EditText>(R.id.edt_group_name)
        assertEquals("Dev Team", edit.text.toString())
        edit.setText("Core Team")
        dialog.requireView().findViewById<LinearLayout>(R.id.ok_change_group_name).performClick()
        // The header changes only after the server accepts the rename, so it is polled; by then
        // the dialog must have been dismissed.
        waitFor("new name") { a.text(R.id.tv_info_username_act) == "Core Team" }
        assertFalse(dialog.isAdded)
        // Reopening the chat reads the stored name back from the server.
        assertEquals("Core Team", openChat(t, "u1", room).name)
    }

    @Test
    fun ownerChangesPhotoAndOpensTheGroupScreens() {
        val t = signIn(1)
        val room = newGroup(t, "Dev Team", "u2", "u3")
        openChat(t, "u1", room)
        val a = open()
        a.findViewById<Toolbar>(R.id.user_group_info_toolbar).tap(R.id.nav_change_group_photo)
        val dialog = a.dialog<ChangeGroupPhotoDialog>()
        dialog.requireView().findViewById<TextView>(R.id.tv_choose_group_photo).performClick()
        // The photo dialog starts a chooser for a result. Sending back a picked PNG as RESULT_OK
        // triggers the upload.
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, pick.action)
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked("cover.png", png)))
        val header = a.findViewById<ImageView>(R.id.iv_info_profile_act)
        // Any model other than the default drawable means the cover changed. The stored cover must
        // then be an uploads URL on the test server, and the header must show that same URL.
        waitFor("new cover") { header.glideModel() != R.drawable.ic_avatar_group }
        val cover = openChat(t, "u1", room).cover!!
        assertTrue(cover, cover.startsWith(server.restUrl + "uploads/"))
        assertEquals(cover, header.glideModel())
        assertFalse(dialog.isAdded)

        a.findViewById<View>(R.id.rl_member_act).performClick()
        assertEquals(GroupMemberActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.rl_add_member_group_act).performClick()
        assertEquals(AddMemberActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.rl_share_media).performClick()
        val media = shadowOf(a).nextStartedActivity
        assertEquals(ShareMediaActivity::class.java.name, media.component!!.className)
        // Shared media is opened for this room through the ROOM_ID extra.
        assertEquals(room, media.getStringExtra("ROOM_ID"))
        a.findViewById<View>(R.id.rl_send_message_group_act).performClick()
        // Send message returns to the conversation by finishing the info screen.
        assertTrue(a.isFinishing)
    }

    @Test
    fun memberSeesNoEditsAndLeavesOnlyAfterConfirming() {
        // u1 owns the group, and the screen is viewed as u2, a plain member.
        val t1 = signIn(1)
        val room = newGroup(t1, "Dev Team", "u2", "u3")
        val t2 = signIn(2)
        openChat(t2, "u2", room)
        val a = open()
        val bar = a.findViewById<Toolbar>(R.id.user_group_info_toolbar)
        assertFalse(bar.item(R.id.nav_change_name).isVisible)
        assertFalse(bar.item(R.id.nav_change_group_photo).isVisible)
        assertEquals(View.GONE, a.findViewById<View>(R.id.rl_add_member_group_act).visibility)

        bar.tap(R.id.nav_leave_group)
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Leave Group?", shadowOf(ask).title.toString())
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // After cancelling, the looper gets half a second for any delayed work. No screen may
        // open, and the group must keep all three members.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals(3, members(t1, "u1", room).size)

        bar.tap(R.id.nav_leave_group)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var next: Intent? = null
        // Confirming removes u2 on the server and then starts MainActivity, which arrives
        // asynchronously.
        waitFor("main screen") { next = shadowOf(a).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals(listOf("u1", "u3"), members(t1, "u1", room).map { it._id })
    }

    /** What Glide was last asked to show in this view (a URL or a drawable id). */
    private fun ImageView.glideModel(): Any? = getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        ?.let { r -> r.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(r) }
}
