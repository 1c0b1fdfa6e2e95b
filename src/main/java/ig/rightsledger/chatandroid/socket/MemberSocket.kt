/*
 * Describes one socket chat member: id, nickname, role and creation time.
 */
package ig.rightsledger.chatandroid.socket

data class MemberSocket(
    val user_id: String,
    val nickname: String,
    val role: String,
    val created_at: Long
)
