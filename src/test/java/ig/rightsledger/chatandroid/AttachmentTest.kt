/*
 * Drives ChatCVSActivity's attach panel through Robolectric. Each pick taps a button, takes the
 * intent that button started for a result and feeds a result back. The test then waits for the
 * conversation list to grow, because uploads and sends finish on the main looper. newChat opens an
 * empty private room shared by u1 and u2 and blocks until the activity has loaded it. sendFile
 * instead puts file messages in a room straight through the REST API. Results are checked on
 * screen and by reading the room back as u2, whose records come newest first and are reversed to
 * match send order.
 */
package ig.rightsledger.chatandroid

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.video_preview.VideoPreviewActivity
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.UserModel
import ig.rightsledger.chatandroid.util.MediaManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Attachments picked in the conversation are uploaded and sent; tapping sent media opens it. */
class AttachmentTest : AppTest() {
    /**
     * File content used for every video pick and upload below.
     */
    private val mp4 = byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray()

    /**
     * Answers the started intent at once with [resultCode] and [data], so the activity's result
     * handler runs inside this call. Returns the asked intent so a test can check what the button
     * requested.
     */
    private fun ChatCVSActivity.pick(button: Int, resultCode: Int, data: Intent?): Intent {
        findViewById<View>(button).performClick()
        val asked = shadowOf(this).nextStartedActivityForResult.intent
        shadowOf(this).receiveResult(asked, resultCode, data)
        return asked
    }

    /**
     * Creates a fresh u1–u2 room over REST, so it has no messages, and opens the conversation on a
     * hand-built record of it. cvs_room_id is static and may still hold a room from earlier, so it
     * is cleared first. The wait then ends only once the activity has stored this room, which the
     * test takes as its history load being done.
     */
    private fun newChat(t1: String): ChatCVSActivity {
        val room = api(t1).onCreateRoom("u1", "u2").blockingFirst().payload._id
        ChatCVSActivity.cvs_room_id = ""
        val cvs = openChat(RecordChatHistory(room, arrayListOf(UserModel("u2", "Bopha", "Chan", "", false, "")), "private")).get()
        waitFor("history") { ChatCVSActivity.cvs_room_id == room }
        return cvs
    }

    /**
     * Goes through the four pickers in turn, each adding one row: two gallery images in one
     * message, a camera shot, a video and a PDF. Row counts 1 to 4 are awaited one at a time, so
     * each upload and send has finished before the next pick starts.
     */
    @Test
    fun galleryCameraVideoAndFileAreUploadedAndSent() {
        val t2 = signIn(2)
        val cvs = newChat(signIn(1))
        val rv = cvs.findViewById<RecyclerView>(R.id.icv_chat_detail)
        cvs.findViewById<View>(R.id.bt_attachment).performClick()
        assertEquals(View.VISIBLE, cvs.findViewById<View>(R.id.ln_attach).visibility)

        // The two images come back as clipData items rather than as data, as a multi-select
        // gallery result does. Row 0 must then use the two-image layout ln_media_two.
        val images = Intent().apply { clipData = ClipData.newRawUri("", picked("one.png", png)).apply { addItem(ClipData.Item(picked("two.png", png))) } }
        val asked = cvs.pick(R.id.bt_media, Activity.RESULT_OK, images)
        assertEquals("image/*", asked.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        assertEquals(View.GONE, cvs.findViewById<View>(R.id.ln_attach).visibility)
        waitFor("gallery message") { rv.count() == 1 }
        assertEquals(View.VISIBLE, rv.holder(0).itemView.findViewById<View>(R.id.ln_media_two).visibility)

        // Registers an app that answers ACTION_IMAGE_CAPTURE, so the camera intent resolves. The
        // shot's output Uri must come from the app's FileProvider authority.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" } })
        cvs.findViewById<View>(R.id.bt_camera).performClick()
        val shot = shadowOf(cvs).nextStartedActivityForResult.intent
        assertEquals(AUTHORITY, shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        // The camera writes the picture to the path the activity prepared for EXTRA_OUTPUT and
        // returns no data. The activity must therefore read the shot from that file.
        File(cvs.imageFilePath).writeBytes(png)
        shadowOf(cvs).receiveResult(shot, Activity.RESULT_OK, null)
        waitFor("camera message") { rv.count() == 2 }
        assertEquals(View.VISIBLE, rv.holder(1).itemView.findViewById<View>(R.id.iv_one_media).visibility)
        // With FEATURE_CAMERA set, MediaManager.onCapturePhoto is called directly with request
        // code 501 and must also hand out an output Uri under the same authority.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        MediaManager.onCapturePhoto(cvs, 501)
        assertEquals(AUTHORITY, shadowOf(cvs).nextStartedActivityForResult.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)

        // A single pick comes back as data rather than clipData.
        cvs.pick(R.id.bt_video, Activity.RESULT_OK, Intent().setData(picked("clip.mp4", mp4)))
        waitFor("video message") { rv.count() == 3 }
        assertEquals(View.VISIBLE, rv.holder(2).itemView.findViewById<View>(R.id.iv_thumbnail).visibility)

        cvs.pick(R.id.bt_file, Activity.RESULT_OK, Intent().setData(picked("report.pdf", pdf)))
        waitFor("file message") { rv.count() == 4 }
        // A file message shows the file's original name in the owner's text view.
        assertEquals("report.pdf", rv.text(3, R.id.tv_content_owner))

        // Reduces each message to its type and the types of its contents. For example, the first
        // gallery pick gives media with image,image.
        val seen = api(t2).onQueryChatConversation(ChatCVSActivity.cvs_room_id, "u2").blockingFirst().payload.records!!.reversed()
        assertEquals(listOf("media" to "image,image", "media" to "image", "media" to "video", "attachment" to "pdf"),
            seen.map { m -> m.type to m.content!!.joinToString(",") { it.type } })
    }

    /**
     * A cancelled pick must only show a toast. An upload that fails while REST points at a closed
     * port must not stop the next pick from sending on its own, and no alert dialog may appear.
     */
    @Test
    fun cancelledPickShowsToastAndFailedUploadLeavesTheNextClean() {
        val cvs = newChat(signIn(1))
        cvs.pick(R.id.bt_media, Activity.RESULT_CANCELED, null)
        assertEquals("You cancelled the operation", ShadowToast.getTextOfLatestToast())

        // Waits for the upload callback's error log, so the failure is fully handled before the
        // REST setting is restored.
        whileServerDown {
            cvs.pick(R.id.bt_file, Activity.RESULT_OK, Intent().setData(picked("lost.pdf", pdf)))
            waitFor("upload error") { ShadowLog.getLogsForTag("UploadMediaResponse").any { it.msg.startsWith("error") } }
        }
        cvs.pick(R.id.bt_file, Activity.RESULT_OK, Intent().setData(picked("kept.pdf", pdf)))
        val rv = cvs.findViewById<RecyclerView>(R.id.icv_chat_detail)
        // Exactly one row: the lost.pdf upload must not have added a row or been sent again along
        // with kept.pdf.
        waitFor("later file sent") { rv.count() == 1 }
        assertEquals("kept.pdf", rv.text(0, R.id.tv_content_owner))
        assertNull("no error alert for the later upload", ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun itemsOfUnknownTypeAreSentAsAttachments() {
        val cvs = newChat(signIn(1))
        val rv = cvs.findViewById<RecyclerView>(R.id.icv_chat_detail)
        val notes = Uri.parse("content://notes.app/notes/todo")
        // Only a stream is registered for this Uri; no MIME type is registered.
        shadowOf(app.contentResolver).registerInputStreamSupplier(notes) { "milk".byteInputStream() }
        cvs.pick(R.id.bt_media, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri("", notes).apply { addItem(ClipData.Item(picked("one.png", png))) } })
        waitFor("gallery message") { rv.count() == 1 }
        cvs.pick(R.id.bt_file, Activity.RESULT_OK, Intent().setData(notes))
        waitFor("file message") { rv.count() == 2 }
        val seen = api(signIn(2)).onQueryChatConversation(ChatCVSActivity.cvs_room_id, "u2").blockingFirst().payload.records!!.reversed()
        // Names are sorted within each message, so the order of contents inside a message does not
        // affect the check.
        assertEquals(listOf(listOf("one.png", "todo"), listOf("todo")), seen.map { m -> m.content!!.map { it.original_name }.sorted() })
    }

    /**
     * Sends a file message without the UI: upload, then chat/send with the single content entry
     * and the file name as text. Returns the access_url so a later tap can be checked against it.
     */
    private fun sendFile(token: String, user: String, room: String, name: String, mime: String, bytes: ByteArray): String {
        val file = upload(token, name, mime, bytes)
        api(token).onSendChatAttach(user, room, arrayListOf(file), "private", name).blockingFirst()
        return file.getString("access_url")
    }

    /**
     * Three messages exist before the conversation opens. u2's image and video show as the other
     * user's rows, and u1's PDF shows as an own row, in send order.
     */
    @Test
    fun tappingImageVideoAndAttachmentOpensThem() {
        val t2 = signIn(2)
        val t1 = signIn(1)
        val room = api(t1).onCreateRoom("u1", "u2").blockingFirst().payload._id
        sendFile(t2, "u2", room, "cat.png", "image/png", png)
        val video = sendFile(t2, "u2", room, "clip.mp4", "video/mp4", mp4)
        val doc = sendFile(t1, "u1", room, "report.pdf", "application/pdf", pdf)
        val cvs = openChat(chatOf(t1, "u1", room)).get()
        val rv = cvs.findViewById<RecyclerView>(R.id.icv_chat_detail)
        waitFor("history") { rv.count() == 3 }

        // Tapping an image opens a popup whose ImageView loads the full picture asynchronously,
        // hence the wait for a drawable.
        rv.holder(0).itemView.findViewById<View>(R.id.iv_one_media_user).performClick()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val full = popup.contentView.findViewById<ImageView>(R.id.image)
        waitFor("full image") { full.drawable != null }

        // Tapping a video thumbnail starts VideoPreviewActivity with the message's access_url as
        // videoUrl.
        rv.holder(1).itemView.findViewById<View>(R.id.iv_thumbnail_user).performClick()
        val play = shadowOf(app).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name to video, play.component!!.className to play.getStringExtra("videoUrl"))
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, play).setup()
        val player = preview.get().findViewById<PlayerView>(R.id.playerView).player as SimpleExoPlayer
        assertEquals(Uri.parse(video), player.currentMediaItem!!.playbackProperties!!.uri)
        // The test stops the preview and waits for the playback thread to end, which shows the
        // player was released. After restart, the new player must be at the same 1500 ms, so the
        // position has to survive the release.
        player.seekTo(1500)
        val playback = player.playbackLooper.thread
        preview.pause().stop()
        waitFor("player released") { !playback.isAlive }
        preview.restart().resume()
        assertEquals("resumes where it stopped", 1500L, (preview.get().findViewById<PlayerView>(R.id.playerView).player as SimpleExoPlayer).currentPosition)
        preview.pause().stop()

        // Tapping an attachment starts a VIEW intent whose url query parameter is the file's
        // access_url.
        rv.holder(2).itemView.findViewById<View>(R.id.tv_content_owner).performClick()
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to doc, viewer.action to viewer.data!!.getQueryParameter("url"))
    }
}
