/*
 * Leave-group result with a payload, a message and an HTTP code; status defaults to 0.
 */
package ig.rightsledger.chatandroid.model

data class LeaveGroupResponse (
    val status : Int?=0,
    val payload : PayloadLeaveGroup,
    val message : MessageLeaveGroup,
    val httpCode : Long
)
