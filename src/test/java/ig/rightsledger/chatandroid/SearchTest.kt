/*
 * Tests SearchActivity reached from the chat list, using a private room that has one message and a
 * group. Queries must narrow the results to one private chat, one group, or a friend with no room
 * yet. Clearing a query, or a reply arriving late for an old query, must leave the full list.
 * Opening a result must work for a friend with no room, for an existing room after a server error,
 * and for a group.
 */
package ig.rightsledger.chatandroid

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.search.SearchActivity
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.RecordChatHistory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Search from the chat list's search row. */
class SearchTest : AppTest() {
    @Test
    fun searchesAndOpensPrivateOrGroupResultAndSurvivesLateOrFailedReplies() {
        val t1 = signIn(1)
        val room = api(t1).onCreateRoom("u1", "u2").blockingFirst().payload._id
        api(t1).onSendChat("u1", "hi", room, "private").blockingFirst()
        val group = newGroup(t1, "Dev Team", "u2", "u3")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity first starts a storage-permission request, and reading that intent here
        // means the next one read belongs to the search row.
        shadowOf(main).nextStartedActivity // its request for the storage permission
        val chats = main.findViewById<RecyclerView>(R.id.rcv_chat)
        // The chat list holds 3 items: the search row plus the private chat and the group.
        waitFor("chat list") { chats.adapter?.itemCount == 3 }
        chats.row(0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val rv = search.findViewById<RecyclerView>(R.id.rcv_search)
        val edit = search.findViewById<EditText>(R.id.ed_search)
        // The results are sorted before the check because the test does not rely on the order of
        // private chats against groups.
        assertEquals(listOf("Bopha Chan", "Dev Team"), rv.names(R.id.tv_chat_name).sorted())

        edit.setText("chan")
        waitFor("private result") { rv.names(R.id.tv_chat_name) == listOf("Bopha Chan") }
        edit.setText("dev")
        waitFor("group result") { rv.names(R.id.tv_chat_name) == listOf("Dev Team") }
        // A blank query is checked at once with no wait, so whitespace restores the full list
        // without a server round trip.
        edit.setText("  ")
        assertEquals(listOf("Bopha Chan", "Dev Team"), rv.names(R.id.tv_chat_name).sorted())
        // The "chan" query is cleared before its reply can arrive, so that reply comes back after
        // the list was already restored.
        edit.setText("chan")
        edit.setText("")
        // Running the same search here and then waiting gives any pending reply for "chan" time to
        // reach the screen. The assertion then shows that such a reply does not replace the
        // restored list.
        api(t1).onSearch("u1", "chan", "").blockingFirst()
        Thread.sleep(300)
        idle()
        assertEquals("a late reply keeps the restored list", listOf("Bopha Chan", "Dev Team"), rv.names(R.id.tv_chat_name).sorted())

        edit.setText("Keo")
        // The third seeded user has no room with u1, so the result comes from the friend search
        // and not from an existing chat.
        waitFor("friend without a room") { rv.names(R.id.tv_chat_name) == listOf("Vibol Keo") }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("room created") { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ChatCVSActivity::class.java.name, opened.component!!.className)
        val chat = opened.getParcelableExtra<RecordChatHistory>("CHAT")!!
        assertEquals("private", chat.privacy)
        assertEquals(listOf("u3" to "Vibol"), chat.users!!.map { it._id to it.firstname })
        // Creating the u1 and u3 room again returns the same id, so tapping the friend created a
        // real room on the server.
        assertEquals(chat._id, api(t1).onCreateRoom("u1", "u3").blockingFirst().payload._id)

        edit.setText("Bopha")
        waitFor("private result") { rv.names(R.id.tv_chat_name) == listOf("Bopha Chan") }
        // While the server is down, tapping the existing private chat shows an error alert and
        // starts nothing. Once the server is back, the same tap finds the room made at the start
        // of the test.
        whileServerDown {
            rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            waitFor("room error alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("room found") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(room, shadowOf(app).nextStartedActivity.getParcelableExtra<RecordChatHistory>("CHAT")!!._id)

        edit.setText("Dev")
        waitFor("group result") { rv.names(R.id.tv_chat_name) == listOf("Dev Team") }
        // The group result's intent is read at once with no wait, so opening a group starts the
        // chat without asking the server for a room.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chatGroup = shadowOf(app).nextStartedActivity.getParcelableExtra<RecordChatHistory>("CHAT")!!
        assertEquals(Triple(group, "group", "Dev Team"), Triple(chatGroup._id, chatGroup.privacy, chatGroup.name))
    }
}
