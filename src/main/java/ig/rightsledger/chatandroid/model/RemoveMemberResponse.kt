/*
 * Holds the reply to a remove-member request: status, payload, message and HTTP code.
 */
package ig.rightsledger.chatandroid.model

data class RemoveMemberResponse(
    val status: Int,
    val payload: PayloadRemoveMember,
    val message: MessageRemoveMember,
    val httpCode: Long
)
