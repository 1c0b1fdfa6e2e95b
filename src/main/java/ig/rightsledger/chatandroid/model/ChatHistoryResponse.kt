/*
 * Holds the reply that ChatHistoryModel passes to its success callback.
 */
package ig.rightsledger.chatandroid.model

data class ChatHistoryResponse(
    val status: Int,
    val payload: PayloadChatHistory,
    val message: MessageResponse,
    val httpCode: Int
)
