/*
 * Holds a group's identity, cover, members, privacy, status, creation and update times, and one
 * Activity record.
 */
package ig.rightsledger.chatandroid.model

data class PayloadChangeGroupName(
    val id: String,
    val name: String,
    val creator: String,
    val cover: String,
    val member: List<Member>,
    val privacy: String,
    val status: String,
    val createdAt: Long,
    val updatedAt: Long,
    val activity: Activity
)
