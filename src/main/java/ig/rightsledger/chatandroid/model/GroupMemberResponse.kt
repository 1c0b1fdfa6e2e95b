/*
 * Group-member response: status defaults to 0, while message and httpCode default to null.
 */
package ig.rightsledger.chatandroid.model

data class GroupMemberResponse(
    val status: Int? = 0,
    val payload: PayloadMemberGroup,
    val message: Message? = null,
    val httpCode: Long? = null
)
