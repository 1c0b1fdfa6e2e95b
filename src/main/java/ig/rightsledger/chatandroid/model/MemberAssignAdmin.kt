/*
 * Same five required fields as MemberAddMember, but a separate data class, so equal-valued
 * instances of the two never compare equal.
 */
package ig.rightsledger.chatandroid.model

data class MemberAssignAdmin (
    val userID: String,
    val nickname: String,
    val notification: String,
    val role: String,
    val createdAt: Long
)
