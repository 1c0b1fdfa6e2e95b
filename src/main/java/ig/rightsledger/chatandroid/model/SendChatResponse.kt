/*
 * Holds the reply to a sent chat message: status, payload, message and HTTP code.
 */
package ig.rightsledger.chatandroid.model

data class SendChatResponse(
    val status: Int,
    val payload: PayloadSendChat,
    val message: MessageResponse,
    val httpCode: Long
)
