/*
 * Groups a socket chat response: status, payload, message object and HTTP code.
 */
package ig.rightsledger.chatandroid.socket

import ig.rightsledger.chatandroid.model.MessageResponse

data class ChatConversationSocket(
    val status: Int,
    val payload: PayloadChatCvsSocket,
    val message: MessageResponse,
    val httpCode: Long
)
