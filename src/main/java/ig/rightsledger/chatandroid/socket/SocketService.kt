/*
 * Wraps a Socket.IO client for chat. The constructor builds one socket that carries a bearer token
 * in its connection query. onSocketListener routes server events to a callback and then connects,
 * while onEmitSendChat and onDisconnect act on that same socket. The socket lives in the companion
 * object, so every instance shares it and the latest constructor call replaces it.
 */
package ig.rightsledger.chatandroid.socket

import android.util.Log

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import org.json.JSONObject

class SocketService(mToken: String) {
    companion object {
        /**
         * Null until the first SocketService is constructed, so the !! uses below throw
         * NullPointerException if called before that.
         */
        var socket: Socket? = null
    }

    private var opts: IO.Options? = null

    init {

        opts = IO.Options()
        // forceNew makes the client open a fresh connection instead of reusing one it has cached
        // for the same URL.
        opts!!.forceNew = true
        opts!!.query = "token=Bearer " + mToken
        // The server URL comes from the chat.socket.url system property and falls back to the
        // literal default when that property is unset.
        socket = IO.socket(System.getProperty("chat.socket.url", "https://chat-server.example/v2"), opts)
        Log.d("findDateload", opts.toString())
    }

    fun onSocketListener(
        mOwnerId: String,
        callBack: InterfaceCallBack.ConnectSocketCallBack,
    ) {
        val paramBody = JSONObject()
        paramBody.put("userId", mOwnerId)
        // Listeners are added, not replaced, so each call registers another copy of every handler
        // and each event then reaches the callback once per call.
        socket!!
            .on(Socket.EVENT_CONNECT, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    callBack.onConnectSocketSuccess(args.toString())
                }
            }).emit("LOGIN", paramBody)
            .on("LOGIN") { args ->
                callBack.onLoginResponseSuccess(args[0].toString())
            }
            .on("UPDATE_CHAT") { args ->
                callBack.onUpdateChatResponseSuccess(args[0].toString())
            }
            .on(
                Socket.EVENT_DISCONNECT,
                object : Emitter.Listener {
                    override fun call(vararg args: Any?) {
                        callBack.onConnectSocketError(args.toString())
                    }
                })
            .on(
                "error", object : Emitter.Listener {
                    override fun call(vararg args: Any?) {
                        callBack.onConnectSocketError(args.toString())
                    }
                })
            .on(
                "ERROR", object : Emitter.Listener {
                    override fun call(vararg args: Any?) {
                        callBack.onConnectSocketError(args.toString())
                    }
                })
        // Connecting after all handlers are attached means the connect event cannot fire before
        // its listener exists.
        socket!!.connect()
        Log.d("findDateload", socket.toString())
    }


    fun onDisconnect() {
        socket!!.disconnect()
    }

    fun onEmitSendChat(
        userId: String,
        roomId: String,
        messageId: String
    ) {
        val paramBody = JSONObject()
        paramBody.put("user_id", userId)
        paramBody.put("room_id", roomId)
        paramBody.put("message_id", messageId)
        // These keys are snake_case, unlike the userId key sent with LOGIN, so the server sees
        // different field names for the user in the two events.
        socket!!.emit("SEND_CHAT", paramBody)
    }
}
