package ig.rightsledger.chatandroid

import ig.rightsledger.chatandroid.ChatScreens.openChat
import ig.rightsledger.chatandroid.ChatScreens.newGroup
import ig.rightsledger.chatandroid.ChatScreens.members
import ig.rightsledger.chatandroid.ChatScreens.item
import ig.rightsledger.chatandroid.ChatScreens.tap
import ig.rightsledger.chatandroid.ChatScreens.dialog
import ig.rightsledger.chatandroid.ChatScreens.glideModel
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.activity.add_member.AddMemberActivity
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.group_member.GroupMemberActivity
import ig.rightsledger.chatandroid.activity.share_media.ShareMediaActivity
import ig.rightsledger.chatandroid.activity.user_group_info.ChangeGroupNameDialog
import ig.rightsledger.chatandroid.activity.user_group_info.ChangeGroupPhotoDialog
import ig.rightsledger.chatandroid.activity.user_group_info.UserGroupInfoActivity
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.webservice.WebService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Job 12: group info, opened from a group conversation's menu. */
class GroupInfoTest : AppTest() {
    private fun open(): UserGroupInfoActivity = Robolectric.buildActivity(UserGroupInfoActivity::class.java).setup().get()

    @Test
    fun showsGroupAndOwnerRenamesIt() {
        val t = signIn(1)
        val room = newGroup(t, "Dev Team", "u2", "u3")
        openChat(t, "u1", room)
        val a = open()
        assertEquals("Dev Team", a.findViewById<TextView>(R.id.tv_info_username_act).text.toString())
        assertEquals("last seen at just now", a.findViewById<TextView>(R.id.tv_info_seen_act).text.toString())
        assertEquals(R.drawable.ic_avatar_group, a.findViewById<ImageView>(R.id.iv_info_profile_act).glideModel())

        val bar = a.findViewById<Toolbar>(R.id.user_group_info_toolbar)
        bar.tap(R.id.nav_change_name)
        val dialog = a.dialog<ChangeGroupNameDialog>()
        val edit = dialog.requireView().findViewById<EditText>(R.id.edt_group_name)
        assertEquals("Dev Team", edit.text.toString())
        edit.setText("Core Team")
        dialog.requireView().findViewById<LinearLayout>(R.id.ok_change_group_name).performClick()
        waitFor("new name") { a.findViewById<TextView>(R.id.tv_info_username_act).text.toString() == "Core Team" }
        assertFalse(dialog.isAdded)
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
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, pick.action)
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(pickedImage()))
        val header = a.findViewById<ImageView>(R.id.iv_info_profile_act)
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
        assertEquals(room, media.getStringExtra("ROOM_ID"))
        a.findViewById<View>(R.id.rl_send_message_group_act).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun memberSeesNoEditsAndLeavesOnlyAfterConfirming() {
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
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals(3, members(t1, "u1", room).size)

        bar.tap(R.id.nav_leave_group)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var next: Intent? = null
        waitFor("main screen") { next = shadowOf(a).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals(listOf("u1", "u3"), members(t1, "u1", room).map { it._id })
    }

    /** An image handed out as the gallery would: a content Uri whose bytes the resolver serves. */
    private fun pickedImage(): android.net.Uri {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cover.png")
        file.parentFile!!.mkdirs()
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file)
        val uri = FileProvider.getUriForFile(app, "ig.rightsledger.chatandroid.provider", file)
        shadowOf(app.contentResolver).registerInputStream(uri, file.inputStream())
        return uri
    }
}

/** Shared by the group and chat info screen tests (job 10-15). */
internal object ChatScreens {
    /** Leaves the state a conversation leaves for its info screens: the chat list row the user tapped and the loaded room. */
    fun openChat(token: String, me: String, roomId: String): RecordChatHistory {
        val row = WebService.requestDev(token).onQueryChatHistory(me).blockingFirst().payload.records.first { it._id == roomId }
        ChatCVSActivity.recordChatHistory = row
        ChatCVSActivity.cvs_room_id = row._id
        return row
    }

    fun newGroup(token: String, name: String, vararg people: String): String =
        WebService.requestDev(token).onCreateGroup(arrayListOf(*people), name, "u1").blockingFirst().payload.activity.room_id

    fun members(token: String, me: String, roomId: String) =
        WebService.requestDev(token).getMemberGroup(roomId, me).blockingFirst().payload.records

    /** A private room of [me] and [other] with one text in it, so it is on the chat list. */
    fun privateRoom(token: String, me: String, other: String): String =
        WebService.requestToken(token).onCreateRoom(me, other).blockingFirst().payload._id
            .also { WebService.requestDev(token).onSendChat(me, "Hi", it, "private").blockingFirst() }

    fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun Toolbar.item(id: Int): MenuItem = menu.findItem(id)

    fun Toolbar.tap(id: Int) {
        assertTrue("menu item shown", item(id).isVisible)
        assertTrue(menu.performIdentifierAction(id, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    inline fun <reified T> FragmentActivity.dialog(): T = supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** What Glide was last asked to show in this view (a URL or a drawable id). */
    fun ImageView.glideModel(): Any? = getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        ?.let { r -> r.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(r) }
}
