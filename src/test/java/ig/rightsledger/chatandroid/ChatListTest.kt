/*
 * Checks MainActivity's chat list against data built over REST. seed creates four chats for u1,
 * open starts MainActivity and waits on the adapter count, and rows maps each chat row by its
 * shown name. The adapter puts a search row at position 0, so four chats make five items and rows
 * skips index 0. Further tests cover pull to refresh, a token the server rejects, and a list reply
 * that arrives after the activity is gone.
 */
package ig.rightsledger.chatandroid

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.pedant.SweetAlert.SweetAlertDialog
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.friend.FriendActivity
import ig.rightsledger.chatandroid.activity.login.LoginActivity
import ig.rightsledger.chatandroid.binder.viewholder.ChatHistoryViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.SearchChatViewHolder
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.DataUserLogin
import ig.rightsledger.chatandroid.model.RecordChatHistory
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The chat list: ChatHistoryFragment in MainActivity (the socket reload is in ServerRoundTripTest). */
class ChatListTest : AppTest() {
    /**
     * Id of the room u2 opened with u1; set by seed and used later to send into that chat and to
     * find it.
     */
    private lateinit var privateRoom: String

    /** u1 (signed in) gets a private chat from u2, one with u3 nicknamed, a group without cover and one with; returns u2's token. */
    private fun seed(): String {
        // u2 signs in before u1, so the stored session ends up as u1's, which MainActivity then
        // uses. Each blockingFirst waits for the server, so all chats exist before the activity
        // opens.
        val t2 = signIn(2)
        val u1 = api(signIn(1))
        val u2 = api(t2)
        privateRoom = u2.onCreateRoom("u2", "u1").blockingFirst().payload._id
        u2.onSendChat("u2", "hi from Bopha", privateRoom, "private").blockingFirst()
        val withU3 = u1.onCreateRoom("u1", "u3").blockingFirst().payload._id
        // u1 nicknames u3 Vibo in that room, so the row is listed under Vibo.
        u1.setNickName("u3", "u1", withU3, "private", "Vibo", "set").blockingFirst()
        u1.onSendChat("u1", "see you", withU3, "private").blockingFirst()
        // A group with no photo, whose row must show an initials badge.
        u1.onCreateGroup(arrayListOf("u3", "u4"), "dev team", "u1").blockingFirst()
        val club = u1.onCreateGroup(arrayListOf("u2", "u3"), "Cover Club", "u1").blockingFirst().payload._id
        // With a cover photo set, the Cover Club row must hide the initials badge.
        u1.changeGroupPhoto(club, "u1", "cover", server.restUrl + "uploads/none/cover.png").blockingFirst()
        u1.onSendChat("u1", "welcome", club, "group").blockingFirst()
        return t2
    }

    /**
     * Waits for [rows] adapter items, the chats plus the search row, because the list loads
     * asynchronously.
     */
    private fun open(rows: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("$rows rows") { main.findViewById<RecyclerView>(R.id.rcv_chat).adapter?.itemCount == rows }
        return main
    }

    /**
     * Rows are keyed by chat name, so two chats with the same name would collapse into one entry.
     */
    private fun rows(main: MainActivity): Map<String, View> {
        val rv = main.findViewById<RecyclerView>(R.id.rcv_chat)
        assertTrue(rv.holder(0) is SearchChatViewHolder)
        return (1 until rv.count()).map { rv.row(it) }.associateBy { it.text(R.id.tv_chat_name) }
    }

    @Test
    fun listShowsChatsAndOpensThem() {
        val t2 = seed()
        val main = open(5)
        val rows = rows(main)
        assertEquals(setOf("Bopha Chan", "Vibo", "dev team", "Cover Club"), rows.keys)
        val bopha = rows.getValue("Bopha Chan")
        assertEquals("hi from Bopha", bopha.text(R.id.tv_chat_content))
        assertEquals("just now", bopha.text(R.id.tv_chat_time))
        assertEquals(View.GONE, bopha.findViewById<View>(R.id.tv_chat_group_name).visibility)
        assertEquals("see you", rows.getValue("Vibo").text(R.id.tv_chat_content))
        val badge = rows.getValue("dev team").findViewById<TextView>(R.id.tv_chat_group_name)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("DT", badge.text.toString())
        assertEquals(View.GONE, rows.getValue("Cover Club").findViewById<View>(R.id.tv_chat_group_name).visibility)
        assertEquals("welcome", rows.getValue("Cover Club").text(R.id.tv_chat_content))
        // Rebinds the Vibo row with u2's record of the private chat, its last message turned into
        // media with empty text. The content text must then be empty and must not keep "see you"
        // from the earlier bind.
        val bophaChat = chatOf(t2, "u2", privateRoom)
        (main.findViewById<RecyclerView>(R.id.rcv_chat).findContainingViewHolder(rows.getValue("Vibo")) as ChatHistoryViewHolder)
            .bind(main, bophaChat.copy(message = bophaChat.message!!.copy(type = "media", text = "")), "")
        assertEquals("", rows.getValue("Vibo").text(R.id.tv_chat_content))

        // Tapping a row starts the conversation with its record under the CHAT extra. The
        // write-chat menu item starts FriendActivity.
        bopha.performClick()
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(ChatCVSActivity::class.java.name, chat.component!!.className)
        assertEquals(privateRoom, chat.getParcelableExtra<RecordChatHistory>("CHAT")!!._id)
        assertTrue(shadowOf(main).clickMenuItem(R.id.nav_write_chat))
        assertEquals(FriendActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun pullToRefreshReloadsWithoutRepeats() {
        val t2 = seed()
        val main = open(5)
        api(t2).onSendChat("u2", "again", privateRoom, "private").blockingFirst()
        val srl = main.findViewById<SwipeRefreshLayout>(R.id.srl_chat)
        // Refreshing is set on by hand, so the wait below can only end when the app turns it off.
        srl.isRefreshing = true
        // Reads the listener from SwipeRefreshLayout's private field and calls it, as a swipe
        // would. The reload must replace rather than append rows, so the count stays 5 and Bopha's
        // row shows the newest text.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(srl)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("reload") { !srl.isRefreshing }
        assertEquals(5, main.findViewById<RecyclerView>(R.id.rcv_chat).count())
        assertEquals("again", rows(main).getValue("Bopha Chan").text(R.id.tv_chat_content))
    }

    @Test
    fun expiredTokenSignsOutToLogin() {
        // The server never issued this token, so the list request fails. Confirming the dialog
        // must clear the session and start LoginActivity as a new task that clears the old one.
        session.userInfo = DataUserLogin("u1", "token-the-server-never-gave")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("token dialog") { ShadowDialog.getLatestDialog() is SweetAlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertEquals("Token Expired", dialog.titleText)
        dialog.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, login.flags)
        assertNull(session.userInfo)
    }

    /**
     * MainActivity is destroyed before the list reply returns. Once the reply is logged, RxJava
     * must have passed no error to the global handler. The handler is swapped in for this test and
     * reset in finally.
     */
    @Test
    fun listReplyAfterLeavingIsDropped() {
        signIn(1)
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            Robolectric.buildActivity(MainActivity::class.java).create().start().stop().destroy()
            waitFor("list reply") { ShadowLog.getLogsForTag("ChatHistoryResponse").isNotEmpty() }
            assertEquals(listOf<Throwable>(), errors)
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
