/*
 * Immutable record of a user id, nickname, notification, role and Long createdAt; all five must be
 * supplied.
 */
package ig.rightsledger.chatandroid.model

data class MemberAddMember (
    val userID : String,
    val nickname : String,
    val notification: String,
    val role : String,
    val createdAt : Long
)
