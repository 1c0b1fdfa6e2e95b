/*
 * Robolectric tests for AddMemberActivity, built on AppTest helpers for sign-in, groups and server
 * outages. The first test picks two friends and checks that the add item appears. It then fails
 * once while the server is down, removes a chip and adds again, and finally checks the launched
 * conversation and the room's member list. The second test checks the alerts shown when offline
 * and when the list request fails.
 */
package ig.rightsledger.chatandroid

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.activity.add_member.AddMemberActivity
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.model.RecordChatHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Add Member: add friends who are not yet in the group. */
class AddMemberTest : AppTest() {
    /**
     * setup drives the activity through its lifecycle to resumed, which is what triggers the list
     * load.
     */
    private fun open() = Robolectric.buildActivity(AddMemberActivity::class.java).setup().get()

    @Test
    fun addsPickedFriendAfterAFailedTryAndReopensTheGroup() {
        val t = signIn(1)
        // The group starts with the signed-in user and one other member, so only non-members
        // should be listed.
        val room = newGroup(t, "Dev Team", "u2")
        openChat(t, "u1", room)
        val a = open()
        val friends = a.findViewById<RecyclerView>(R.id.rcv_add_member_user_list)
        val chips = a.findViewById<RecyclerView>(R.id.rcv_add_member_create_group)
        val bar = a.findViewById<Toolbar>(R.id.add_member_toolbar)
        // Waits for the asynchronous response because the list fills only after the query callback
        // runs.
        waitFor("friends") { friends.count() == 2 }
        assertEquals(listOf("Vibol Keo", "Sophea Lim"), friends.names())
        // With nothing chosen, the add item must be hidden.
        assertFalse(bar.item(R.id.nav_add_member).isVisible)
        friends.row(0).findViewById<CheckBox>(R.id.chb_create_group).performClick()
        friends.row(1).findViewById<CheckBox>(R.id.chb_create_group).performClick()
        // Chips show a shorter form of each name than the list rows do, in the order the names
        // were checked.
        assertEquals(listOf("Vibol", "Sophea"), chips.names())
        assertTrue(bar.item(R.id.nav_add_member).isVisible)
        // After a failed add, the chosen users must stay in place for the retry.
        whileServerDown {
            bar.tap(R.id.nav_add_member)
            waitFor("add failed") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        }
        // Tapping the first chip's icon drops that chip, leaving only the second friend.
        chips.row(0).findViewById<android.view.View>(R.id.iv_create_chat).performClick()
        assertEquals(listOf("Sophea"), chips.names())

        bar.tap(R.id.nav_add_member)
        var chat: Intent? = null
        // The conversation activity starts only after the add response arrives, so the test polls
        // for it.
        waitFor("group conversation") { chat = shadowOf(a).nextStartedActivity; chat != null }
        assertEquals(ChatCVSActivity::class.java.name, chat!!.component!!.className)
        val record = chat!!.getParcelableExtra<RecordChatHistory>("CHAT")!!
        assertEquals(listOf(room, "group", "Dev Team"), listOf(record._id, record.privacy, record.name))
        // Afterwards the room holds the two original members plus the one friend still chosen.
        assertEquals(listOf("u1", "u2", "u4"), members(t, "u1", room).map { it._id })
    }

    @Test
    fun offlineAndFailedListShowTheAlert() {
        val t = signIn(1)
        openChat(t, "u1", newGroup(t, "Dev Team", "u2"))
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val online = manager.activeNetworkInfo
        val cm = shadowOf(manager)
        // A null active network makes the connectivity check report offline, so no request is
        // sent.
        cm.setActiveNetworkInfo(null)
        open()
        // The offline alert is checked straight after open, with no wait, because it is raised
        // synchronously.
        assertEquals("no internet cnn", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        cm.setActiveNetworkInfo(online)
        whileServerDown {
            val a = open()
            // Waits for an alert whose text differs from the offline one, which shows the
            // request's own error was raised.
            waitFor("error alert") { ShadowAlertDialog.getLatestAlertDialog().let { it.isShowing && shadowOf(it).message.toString() != "no internet cnn" } }
            // A failed query must leave the list empty.
            assertEquals(0, a.findViewById<RecyclerView>(R.id.rcv_add_member_user_list).count())
        }
    }
}
