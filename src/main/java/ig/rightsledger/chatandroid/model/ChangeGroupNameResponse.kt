/*
 * Typed reply shared by the group name and group photo requests.
 */
package ig.rightsledger.chatandroid.model

data class ChangeGroupNameResponse(
    val status: Int,
    val payload: PayloadChangeGroupName,
    val message: MessageChangeGroupName,
    val httpCode: Long
)
