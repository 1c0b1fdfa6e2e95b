/*
 * Tests the New Message screen: its friend list, the list filter, and what tapping a row starts.
 * The friend list is checked against the signed-in user's seeded friends. A friend row leads to a
 * private room that the server also returns. The header row starts GroupActivity. With the network
 * off, the screen shows an alert and no list.
 */
package ig.rightsledger.chatandroid

import android.net.ConnectivityManager
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.friend.FriendActivity
import ig.rightsledger.chatandroid.activity.group.GroupActivity
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.model.RecordChatHistory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** New Message lists the friends; a friend opens the private chat, the first row creates a group. */
class NewMessageTest : AppTest() {
    @Test
    fun friendOpensPrivateChatAndFirstRowCreatesGroup() {
        val t1 = signIn(1)
        val friends = Robolectric.buildActivity(FriendActivity::class.java).setup().get()
        assertEquals("New Message", friends.supportActionBar!!.title)
        val rv = friends.findViewById<RecyclerView>(R.id.rcv_create_group)
        // The count is 4 because the first row creates a group, so the three friend names sit in
        // rows 1 to 3.
        waitFor("friends") { rv.count() == 4 }
        assertEquals(listOf("Bopha Chan", "Vibol Keo", "Sophea Lim"), (1..3).map { rv.text(it, R.id.tv_username) })
        val filter = (rv.adapter as UserListAdapter).filter
        // The filter keeps only matching friends, and the create-group row drops out too, so "vib"
        // leaves a count of 1.
        filter.filter("vib")
        waitFor("filtered") { rv.count() == 1 }
        // An empty filter string brings back all four rows, header included.
        filter.filter("")
        waitFor("whole list back") { rv.count() == 4 }

        // Row 2 is the second friend, and the room check below ties that row to u3.
        rv.holder(2).itemView.performClick()
        waitFor("room created") { shadowOf(app).peekNextStartedActivity() != null }
        val open = shadowOf(app).nextStartedActivity
        assertEquals(ChatCVSActivity::class.java.name, open.component!!.className)
        val chat = open.getParcelableExtra<RecordChatHistory>("CHAT")!!
        // Asking the server for the same u1 and u3 room again must return the id carried in the
        // intent, so the click created or found that room and did not make another one.
        assertEquals(api(t1).onCreateRoom("u1", "u3").blockingFirst().payload._id, chat._id)
        // Clearing the static room id first means the wait below passes only once this screen has
        // loaded history for this room.
        ChatCVSActivity.cvs_room_id = ""
        val cvs = Robolectric.buildActivity(ChatCVSActivity::class.java, open).setup().get()
        assertEquals("Vibol Keo", cvs.text(R.id.tv_cvs_toolbar))
        waitFor("empty history") { ChatCVSActivity.cvs_room_id == chat._id }
        assertEquals(0, cvs.findViewById<RecyclerView>(R.id.icv_chat_detail).count())

        rv.holder(0).itemView.performClick()
        assertEquals(GroupActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineShowsAlertAndNoList() {
        signIn(1)
        // A null active network makes the activity see no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val friends = Robolectric.buildActivity(FriendActivity::class.java).setup().get()
        idle()
        assertEquals("no internet cnn", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(0, friends.findViewById<RecyclerView>(R.id.rcv_create_group).count())
    }
}
