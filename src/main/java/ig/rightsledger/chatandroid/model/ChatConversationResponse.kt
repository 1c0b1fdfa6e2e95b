/*
 * Holds a chat conversation reply, with its HTTP code kept as Long.
 */
package ig.rightsledger.chatandroid.model

data class ChatConversationResponse(
    val status: Int,
    val payload: PayloadChatConversation,
    val message: MessageResponse,
    val httpCode: Long
)
