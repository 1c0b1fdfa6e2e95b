/*
 * Opens ShareMediaActivity for a room id given as the ROOM_ID extra and checks its two tab pages,
 * PhotoFragment for media and FileFragment for attachments. open waits until both fragments are
 * attached, and page fetches a fragment by type and returns its view. The first test sends two
 * images in one message and a PDF in another. It then checks the grid count, that a tapped image
 * opens the slideshow at that index, and that the attachment row opens a viewer link. The second
 * test uses a room with no messages and checks both empty-state texts.
 */
package ig.rightsledger.chatandroid

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ig.rightsledger.chatandroid.activity.share_media.ShareMediaActivity
import ig.rightsledger.chatandroid.fragment.file.FileFragment
import ig.rightsledger.chatandroid.fragment.image_slider.SlideshowDialogFragment
import ig.rightsledger.chatandroid.fragment.photo.PhotoFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** A room's shared media and attachments. */
class ShareMediaTest : AppTest() {
    private fun open(room: String): ShareMediaActivity {
        val intent = Intent(app, ShareMediaActivity::class.java).putExtra("ROOM_ID", room)
        val a = Robolectric.buildActivity(ShareMediaActivity::class.java, intent).setup().get()
        // The pages are looked up by type right afterwards, so the test waits until the pager has
        // attached both fragments.
        waitFor("both tabs") { a.supportFragmentManager.fragments.let { f -> f.any { it is PhotoFragment } && f.any { it is FileFragment } } }
        return a
    }

    /**
     * Reuses the dialog<T>() lookup for pager pages; the cast to Fragment lets requireView be
     * called whatever T is.
     */
    private inline fun <reified T> ShareMediaActivity.page(): View = dialog<T>().let { (it as androidx.fragment.app.Fragment).requireView() }

    @Test
    fun showsMediaGridSlideshowAndAttachments() {
        val t = signIn(1)
        val room = privateRoom(t, "u1", "u2")
        val images = arrayListOf(upload(t, "a.png", "image/png", png), upload(t, "b.png", "image/png", png))
        // Both images go into a single message, with an empty text.
        api(t).onSendChatAttach("u1", room, images, "private", "").blockingFirst()
        val file = upload(t, "notes.pdf", "application/pdf", pdf)
        // The file name is also sent as the message text.
        api(t).onSendChatAttach("u1", room, arrayListOf(file), "private", "notes.pdf").blockingFirst()

        val a = open(room)
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Media", "Attachment"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val photos = a.page<PhotoFragment>()
        val grid = photos.findViewById<RecyclerView>(R.id.rcv_media)
        // Two grid cells are expected, one per image, even though both images arrived in one
        // message.
        waitFor("media") { grid.count() == 2 }
        assertEquals(View.GONE, photos.findViewById<View>(R.id.tv_photo_fount).visibility)
        grid.row(1).findViewById<View>(R.id.filter_image_view).performClick()
        idle()
        val slides = a.dialog<SlideshowDialogFragment>().requireView().findViewById<ViewPager>(R.id.viewpager_slideshow)
        // The pager holds both images and starts on index 1, the cell that was clicked.
        assertEquals(2 to 1, slides.adapter!!.count to slides.currentItem)

        val files = a.page<FileFragment>()
        val list = files.findViewById<RecyclerView>(R.id.rcv_attach)
        waitFor("attachments") { list.count() == 1 }
        assertEquals(View.GONE, files.findViewById<View>(R.id.tv_attach_fount).visibility)
        assertEquals("notes.pdf", list.text(0, R.id.tv_attach))
        list.row(0).findViewById<View>(R.id.rl_attach).performClick()
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The expected data is the viewer prefix followed by the upload's access_url exactly as
        // returned, with no further encoding.
        assertEquals("http://docs.google.com/viewer?url=" + file.getString("access_url"), view.dataString)
    }

    @Test
    fun emptyRoomShowsNoneTexts() {
        val t = signIn(1)
        val a = open(privateRoom(t, "u1", "u3"))
        // An empty room yields no rows to wait on, so the test waits for the log lines written
        // when each answer arrives (tag xxx starting with MediaResponse, and tag AttachResponse).
        waitFor("both answers") {
            ShadowLog.getLogsForTag("xxx").any { it.msg.startsWith("MediaResponse") } && ShadowLog.getLogsForTag("AttachResponse").isNotEmpty()
        }
        val none = a.page<PhotoFragment>().findViewById<TextView>(R.id.tv_photo_fount)
        assertEquals(View.VISIBLE to "No photos found", none.visibility to none.text.toString())
        val noFiles = a.page<FileFragment>().findViewById<TextView>(R.id.tv_attach_fount)
        assertEquals(View.VISIBLE to "No attachments found", noFiles.visibility to noFiles.text.toString())
        // The media grid also stays empty.
        assertEquals(0, a.page<PhotoFragment>().findViewById<RecyclerView>(R.id.rcv_media).count())
    }
}
