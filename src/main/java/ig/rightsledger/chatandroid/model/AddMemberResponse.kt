/*
 * Response body for an add-member call: numeric status, payload, message and httpCode.
 */
package ig.rightsledger.chatandroid.model

data class AddMemberResponse (
	val status : Int,
	val payload : PayloadAddMember,
	val message : MessageAddMember,
	val httpCode : Long
)
