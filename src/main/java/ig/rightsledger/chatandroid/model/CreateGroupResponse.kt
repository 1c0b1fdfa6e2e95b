/*
 * Holds the reply that CreateGroupModel passes to its success callback.
 */
package ig.rightsledger.chatandroid.model

data class CreateGroupResponse(
    val status: Int,
    val payload: PayloadCreateGroup,
    val message: MessageResponse,
    val httpCode: Long
)
