/*
 * Drives the app's own model classes as u2 against the chat server: log in, create a room with u1,
 * and send a message. A second SocketService then emits the send for that room and message. The
 * test waits for the chat list of the u1 MainActivity to grow by one row and show the new message.
 * Each model reports through a callback interface, so each step stores its result in a local that
 * the next waitFor polls. Both sockets are closed at the end.
 */
package ig.rightsledger.chatandroid

import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.CreateRoomModel
import ig.rightsledger.chatandroid.model.CreateRoomResponse
import ig.rightsledger.chatandroid.model.SendChatModel
import ig.rightsledger.chatandroid.model.SendChatResponse
import ig.rightsledger.chatandroid.model.UserInfoModel
import ig.rightsledger.chatandroid.model.UserLoginResponse
import ig.rightsledger.chatandroid.socket.InterfaceCallBack
import ig.rightsledger.chatandroid.socket.SocketService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import java.util.concurrent.atomic.AtomicBoolean

/** A round trip through the chat server, and the chat list's socket reload: u2 logs in, opens a room and sends through the app's models and
 *  SocketService; u1's chat list hears UPDATE_CHAT on its own SocketService and reloads. */
class ServerRoundTripTest : AppTest() {
    @Test
    fun messageFromAnotherUserReloadsTheListBySocket() {
        signIn(1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.rcv_chat)
        // MainActivity opens the shared socket during setup, and that socket is the one checked
        // for a connection and closed at the end.
        val socket1 = SocketService.socket!!
        // The list starts with a single item, the search row, since u1 has no chats yet.
        waitFor("u1 list and socket") { list.adapter?.itemCount == 1 && socket1.connected() }

        var login: UserLoginResponse? = null
        UserInfoModel().onLogin(object : UserInfoModel.LoginRequestCallBack {
            override fun onLoginResponseSuccess(userInResponse: UserLoginResponse) { login = userInResponse }
            // The error callbacks throw the error again instead of passing it over quietly.
            override fun onLoginResponseError(errorMessage: Throwable) = throw errorMessage
        }, "user2@example.com", "password2")
        waitFor("u2 login") { login != null }
        val token = login!!.data.access_token!!
        var room: CreateRoomResponse? = null
        CreateRoomModel().onCreateRoom(object : CreateRoomModel.CreateRoomRequestCallBack {
            override fun onCreateRoomResponseSuccess(createRoomResponse: CreateRoomResponse) { room = createRoomResponse }
            override fun onCreateRoomResponseError(errorMessage: Throwable) = throw errorMessage
        }, token, "u2", "u1")
        waitFor("room") { room != null }
        var sent: SendChatResponse? = null
        SendChatModel().onSendChatText(object : SendChatModel.SendChatRequestCallBack {
            override fun onSendChatResponseSuccess(sendChatResponse: SendChatResponse) { sent = sendChatResponse }
            override fun onSendChatResponseError(errorMessage: Throwable) = throw errorMessage
        }, token, "u2", "hello Dara", room!!.payload._id, "private")
        waitFor("sent") { sent != null }

        // An AtomicBoolean carries the login flag from the socket's callback to the polling test
        // thread.
        val loggedIn = AtomicBoolean()
        val socket2 = SocketService(token)
        socket2.onSocketListener("u2", object : InterfaceCallBack.ConnectSocketCallBack {
            override fun onConnectSocketSuccess(connectSocket: String) {}
            override fun onConnectSocketError(connectSocketError: String) {}
            override fun onLoginResponseSuccess(loginResponse: String) = loggedIn.set(true)
            override fun onUpdateChatResponseSuccess(updateChatResponse: String) {}
        })
        waitFor("u2 socket login") { loggedIn.get() }
        // The emit carries the room and message ids returned by the two calls above.
        socket2.onEmitSendChat("u2", room!!.payload._id, sent!!.payload._id)
        waitFor("UPDATE_CHAT reload") { list.count() == 2 }
        // Row 1 is the new chat, under the search row, and it shows the sender's name and the
        // message text.
        assertEquals("Bopha Chan", list.row(1).text(R.id.tv_chat_name))
        assertEquals("hello Dara", list.row(1).text(R.id.tv_chat_content))
        socket2.onDisconnect()
        socket1.disconnect()
    }
}
