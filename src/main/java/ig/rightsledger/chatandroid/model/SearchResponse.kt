/*
 * Holds the reply to a chat search: status, payload, message and HTTP code.
 */
package ig.rightsledger.chatandroid.model

data class SearchResponse(
    val status: Int,
    val payload: PayloadSearch,
    val message: MessageResponse,
    val httpCode: Long
)
