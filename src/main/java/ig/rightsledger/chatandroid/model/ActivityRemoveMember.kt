/*
 * Same fields as ActivityLeaveGroup plus full User objects: a members list and one user.
 */
package ig.rightsledger.chatandroid.model

data class ActivityRemoveMember(
    val userID: String,
    val roomID: String,
    val memberID: List<String>,
    val type: String,
    val privacy: String,
    val status: String,
    val createdAt: Long,
    val id: String,
    val members: List<User>,
    val user: User
)
