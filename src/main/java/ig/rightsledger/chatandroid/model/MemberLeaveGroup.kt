/*
 * Records a member's departure: user, nickname, role, notification text and creation time.
 */
package ig.rightsledger.chatandroid.model

data class MemberLeaveGroup(
    val userID: String,
    val nickname: String,
    val notification: String,
    val role: String,
    val createdAt: Long
)
