/*
 * Records a member removal: user, nickname, role, notification text and creation time.
 */
package ig.rightsledger.chatandroid.model

data class MemberRemove(
    val userID: String,
    val nickname: String,
    val notification: String,
    val role: String,
    val createdAt: Long
)
