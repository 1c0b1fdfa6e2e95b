/*
 * Exercises ChatCVSActivity for u1 against the server, with u2 played by phoneOf's socket.io
 * client, which both records UPDATE_CHAT payloads and sends texts. Most tests start from open,
 * which builds a private room holding u1's Hi and waits until the screen shows it and the app's
 * socket has logged in. socketLog reads the SOCKET_CNN log to tell what the socket has seen. The
 * tests cover sending, live receipt, long-press actions, failed sends, conversations opened one
 * over another, group headers, and rows rebound to other message kinds.
 */
package ig.rightsledger.chatandroid

import android.Manifest
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.user_group_info.UserGroupInfoActivity
import ig.rightsledger.chatandroid.activity.user_info.UserInfoActivity
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.ChatDetailOwnerViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.ChatDetailUserViewHolder
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.ContentChat
import ig.rightsledger.chatandroid.model.RecordChatConversation
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

/** One conversation between u1 (on screen) and u2, whose phone is a plain socket.io client. */
class ConversationTest : AppTest() {
    /**
     * True once any SOCKET_CNN log line contains [part]. This is how the tests tell that the login
     * or a given message has reached the app's socket.
     */
    private fun socketLog(part: String) = ShadowLog.getLogsForTag("SOCKET_CNN").any { it.msg.contains(part) }

    @Test
    fun historySendReceiveAndOwnMessageActions() {
        val t2 = signIn(2)
        val t1 = signIn(1)
        val room = api(t1).onCreateRoom("u1", "u2").blockingFirst().payload._id
        api(t1).onSendChat("u1", "first", room, "private").blockingFirst()
        api(t2).onSendChat("u2", "second", room, "private").blockingFirst()
        // A group that u2 shares with u1. A message sent there must not add a row to this private
        // conversation.
        val group = newGroup(t1, "Dev Team", "u2")
        val received = CopyOnWriteArrayList<JSONObject>()
        val bopha = phoneOf(t2, "u2", received)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val cvs = openChat(chatOf(t1, "u1", room)).get()
        assertEquals("Bopha Chan", cvs.text(R.id.tv_cvs_toolbar))
        assertEquals(View.VISIBLE, cvs.findViewById<View>(R.id.iv_cvs_toolbar).visibility)
        assertEquals(View.GONE, cvs.findViewById<View>(R.id.tv_cvs_toolbar_group).visibility)
        val rv = cvs.findViewById<RecyclerView>(R.id.icv_chat_detail)
        waitFor("history") { rv.count() == 2 }
        assertTrue(rv.holder(0) is ChatDetailOwnerViewHolder)
        assertEquals("first", rv.text(0, R.id.tv_content_owner))
        assertTrue(rv.holder(1) is ChatDetailUserViewHolder)
        assertEquals("second", rv.text(1, R.id.tv_content_user))
        // The sends below are relayed over the socket, so the test waits until the app's socket
        // logs its login.
        waitFor("socket login") { socketLog("login") }

        val edit = cvs.findViewById<EditText>(R.id.ed_add_chats)
        val send = cvs.findViewById<View>(R.id.bt_send_chat)
        // The send button is hidden for an empty box and shown for any text, even spaces, but
        // sending blank text must not add a row.
        assertEquals(View.GONE, send.visibility)
        edit.setText("   ")
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
        assertEquals(2, rv.count())
        edit.setText("hello Bopha")
        // A sent text appears at once as an own row with a spinner and an empty _id, and the box
        // clears and the button hides. When the server's record arrives, the _id is filled in and
        // the spinner goes.
        send.performClick()
        assertEquals(3, rv.count())
        assertEquals("hello Bopha", rv.text(2, R.id.tv_content_owner))
        assertEquals(View.VISIBLE, rv.holder(2).itemView.findViewById<View>(R.id.iv_spinner_loading).visibility)
        assertEquals("", edit.text.toString())
        assertEquals(View.GONE, send.visibility)
        waitFor("server's record") { cvs.chatDetailList!![2]._id != "" }
        assertEquals(View.GONE, rv.holder(2).itemView.findViewById<View>(R.id.iv_spinner_loading).visibility)
        val sent = cvs.chatDetailList!![2]._id
        // u2's phone must get an UPDATE_CHAT whose payload _id is the saved message's id. u2's
        // read of the room must also list that message first, as the newest.
        waitFor("SEND_CHAT reached u2") { received.isNotEmpty() }
        assertEquals(sent, received[0].getJSONObject("payload").getString("_id"))
        assertEquals(sent, api(t2).onQueryChatConversation(room, "u2").blockingFirst().payload.records!![0]._id)

        // u2 writes to the group. The app's socket sees it, but after idling this private room
        // still holds three rows.
        bopha(group, "group", "in the group")
        waitFor("group message on u1's socket") { socketLog("in the group") }
        idle()
        assertEquals(3, rv.count())
        bopha(room, "private", "reply")
        waitFor("live message") { rv.count() == 4 }
        assertEquals("reply", rv.text(3, R.id.tv_content_user))

        // Each long press opens a new dialog, so every action is tried on a fresh one.
        fun longPress(i: Int): Dialog {
            rv.holder(i).itemView.performLongClick()
            return ShadowDialog.getLatestDialog()
        }
        longPress(2).findViewById<View>(R.id.ly_copy).performClick()
        val clip = (cvs.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("hello Bopha", clip.getItemAt(0).text.toString())
        longPress(2).findViewById<View>(R.id.ly_forward).performClick()
        assertEquals("The function forward is Coming Soon", ShadowToast.getTextOfLatestToast())
        // Delete removes the row both locally and on the server. u2's read comes newest first, so
        // it is the local order reversed.
        longPress(2).findViewById<View>(R.id.ly_deleted).performClick()
        waitFor("deleted") { rv.count() == 3 }
        assertEquals(listOf("first", "second", "reply"), cvs.chatDetailList!!.map { it.text })
        assertEquals(listOf("reply", "second", "first"),
            api(t2).onQueryChatConversation(room, "u2").blockingFirst().payload.records!!.map { it.text })

        // With typeBack 0, home finishes the conversation and starts nothing. typeBack is a shared
        // MainActivity setting, so each test sets it before going back.
        shadowOf(cvs).clickMenuItem(R.id.nav_menu)
        assertEquals(UserInfoActivity::class.java.name, shadowOf(cvs).nextStartedActivity.component!!.className)
        MainActivity.typeBack = 0
        shadowOf(cvs).clickMenuItem(android.R.id.home)
        assertTrue(cvs.isFinishing)
        assertNull(shadowOf(cvs).nextStartedActivity)
    }

    /**
     * Set by open and read by the tests that call it.
     */
    private lateinit var t1: String
    private lateinit var room: String

    /** u1's conversation with u2, holding u1's "Hi", loaded and on the socket. */
    private fun open(): ActivityController<ChatCVSActivity> {
        t1 = signIn(1)
        room = privateRoom(t1, "u1", "u2")
        // Waits for both the Hi row and the socket login, so each test starts with history loaded
        // and the socket ready.
        return openChat(chatOf(t1, "u1", room)).also { c -> waitFor("history") { c.get().texts() == listOf("Hi") && socketLog("login") } }
    }

    /**
     * Fills the box and taps send, which adds the own row at once.
     */
    private fun ChatCVSActivity.send(text: String) {
        findViewById<EditText>(R.id.ed_add_chats).setText(text)
        findViewById<View>(R.id.bt_send_chat).performClick()
    }

    /** The text of each row, own or not. */
    private fun ChatCVSActivity.texts() = findViewById<RecyclerView>(R.id.icv_chat_detail).let { rv ->
        (0 until rv.count()).map { i -> rv.row(i).let { it.findViewById<TextView>(R.id.tv_content_owner) ?: it.findViewById(R.id.tv_content_user) }.text.toString() }
    }

    @Test
    fun messageArrivingBeforeTheSendReplyKeepsBothRows() {
        val cvs = open().get()
        phoneOf(signIn(2, false), "u2")(room, "private", "quick")
        // Waits without idling the main looper until the app's socket has logged quick, so its row
        // is still queued when mine is sent. After the send reply, both rows must remain, mine
        // before quick, and mine's spinner must be gone.
        val end = System.currentTimeMillis() + 10000
        while (!socketLog("quick")) { check(System.currentTimeMillis() < end); Thread.sleep(20) } // on its way to the screen
        cvs.send("mine")
        waitFor("send reply") { ShadowLog.getLogsForTag("SendChatResponse").isNotEmpty() }
        assertEquals(listOf("Hi", "mine", "quick"), cvs.texts())
        assertEquals(View.GONE, cvs.findViewById<RecyclerView>(R.id.icv_chat_detail).row(1).findViewById<View>(R.id.iv_spinner_loading).visibility)
    }

    @Test
    fun failedSendShowsAlertAndDropsItsRow() {
        val cvs = open().get()
        // With REST on a closed port the send fails. An alert must show, and the row added at once
        // must be removed, leaving only Hi.
        whileServerDown {
            cvs.send("lost")
            waitFor("error alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            assertEquals(listOf("Hi"), cvs.texts())
        }
    }

    @Test
    fun conversationOpenedOverAnotherLeavesItsRowsAndRoom() {
        // A second conversation, for a group, is opened over the first and then destroyed. The
        // first must still use its own rows and room: back appears in its list and is stored as
        // the newest text of the private room.
        val a = open()
        a.pause().stop()
        openChat(chatOf(t1, "u1", newGroup(t1, "Dev Team", "u2"))).pause().stop().destroy()
        a.restart().resume().get().send("back")
        assertEquals(listOf("Hi", "back"), a.get().texts())
        waitFor("send reply") { ShadowLog.getLogsForTag("SendChatResponse").isNotEmpty() }
        assertEquals("back", api(t1).onQueryChatConversation(room, "u1").blockingFirst().payload.records!![0].text)
    }

    @Test
    fun groupChatShowsInitialsOpensGroupInfoAndBackReturnsToMain() {
        val t1 = signIn(1)
        val group = newGroup(t1, "Dev Team", "u2", "u3")
        val cvs = openChat(chatOf(t1, "u1", group)).get()
        assertEquals("Dev Team", cvs.text(R.id.tv_cvs_toolbar))
        // A group hides the avatar and shows an initials badge, DT for Dev Team.
        assertEquals(View.GONE, cvs.findViewById<View>(R.id.iv_cvs_toolbar).visibility)
        val badge = cvs.findViewById<TextView>(R.id.tv_cvs_toolbar_group)
        assertEquals(View.VISIBLE to "DT", badge.visibility to badge.text.toString())

        shadowOf(cvs).clickMenuItem(R.id.nav_menu)
        assertEquals(UserGroupInfoActivity::class.java.name, shadowOf(cvs).nextStartedActivity.component!!.className)
        // With typeBack 1, back starts MainActivity and finishes the conversation.
        MainActivity.typeBack = 1
        cvs.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(cvs).nextStartedActivity.component!!.className)
        assertTrue(cvs.isFinishing)
    }

    @Test
    fun reboundRowsShowOnlyTheirOwnMessage() {
        val t1 = signIn(1)
        val room = privateRoom(t1, "u1", "u2")
        api(signIn(2, false)).onSendChat("u2", "hello", room, "private").blockingFirst()
        val cvs = openChat(chatOf(t1, "u1", room)).get()
        val rv = cvs.findViewById<RecyclerView>(R.id.icv_chat_detail)
        waitFor("history") { rv.count() == 2 }
        // One-item content lists, one image and one video, used to rebind rows as media messages.
        val image = arrayListOf(ContentChat(server.restUrl + "a.png", "image", "c1", "a.png", "1", "", ""))
        val video = arrayListOf(ContentChat(server.restUrl + "b.mp4", "video", "c2", "b.mp4", "1", "", ""))
        // Binds each of [rows] in turn to the same holder, as recycling does, and returns its
        // view, so the checks see what the last bind left.
        @Suppress("UNCHECKED_CAST")
        fun rebind(h: RecyclerView.ViewHolder, vararg rows: RecordChatConversation) =
            h.itemView.also { rows.forEach { (h as BaseViewHolder<RecordChatConversation>).bind(rv.context, it, "") } }
        fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
        val stale = ArrayList<String>()
        // For the own holder and the other user's holder, the ids of the text view, the
        // single-image view and the video-thumbnail view.
        for ((h, ids) in listOf(rv.holder(0) to listOf(R.id.tv_content_owner, R.id.iv_one_media, R.id.iv_thumbnail),
                rv.holder(1) to listOf(R.id.tv_content_user, R.id.iv_one_media_user, R.id.iv_thumbnail_user))) {
            val (text, one, thumb) = ids
            val m = cvs.chatDetailList!![h.adapterPosition]
            val who = h.javaClass.simpleName
            // Each check binds one kind and then another, and records anything the first kind left
            // behind. Examples are a centered notice, an attachment link that stays clickable or
            // recoloured, an image under a video message, or a thumbnail under an image message.
            if (rebind(h, m.copy(type = "create_group"), m).shows(R.id.tv_layout_text_center)) stale += "$who notice"
            val tv = rebind(h, m.copy(type = "attachment", text = "a.pdf", content = image), m).findViewById<TextView>(text)
            if (tv.performClick() || tv.currentTextColor != rv.context.getColor(R.color.color_text)) stale += "$who link"
            if (rebind(h, m.copy(type = "media", content = image), m.copy(type = "media", content = video)).shows(one)) stale += "$who image"
            if (rebind(h, m.copy(type = "media", content = video), m.copy(type = "media", content = image)).shows(thumb)) stale += "$who video"
        }
        // u2's row bound as media and then as voice must neither keep the media layout nor hide
        // the text view.
        val voice = rebind(rv.holder(1), cvs.chatDetailList!![1].copy(type = "media", content = image), cvs.chatDetailList!![1].copy(type = "voice"))
        if (voice.shows(R.id.ln_media_user) || !voice.shows(R.id.tv_content_user)) stale += "voice"
        // Failures are collected first, so one run reports every stale part rather than stopping
        // at the first.
        assertEquals(emptyList<String>(), stale)
    }
}
