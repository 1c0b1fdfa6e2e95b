/*
 * Nests two callback interfaces: one for socket connection, login and chat-update results, the
 * other for the outcome of sending a chat, each result passed as a String.
 */
package ig.rightsledger.chatandroid.socket

class InterfaceCallBack {



    interface ConnectSocketCallBack{
        fun onConnectSocketSuccess(connectSocket:String)
        fun onConnectSocketError(connectSocketError: String)
        fun onLoginResponseSuccess(loginResponse: String)
        fun onUpdateChatResponseSuccess(updateChatResponse: String)
    }
    interface EmitSendChatCallBack{
        fun onEmitSendChatResponseSuccess(emitSendChatResponse: String)
        fun onEmitSendChatResponseError(emitSendChatError: String)
    }

}
