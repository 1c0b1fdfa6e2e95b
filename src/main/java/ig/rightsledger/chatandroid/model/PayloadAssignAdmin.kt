/*
 * Holds a group's identity, cover, member list, privacy, status, creation time and one
 * admin-assignment activity record.
 */
package ig.rightsledger.chatandroid.model

data class PayloadAssignAdmin(
    val id: String,
    val name: String,
    val creator: String,
    val cover: String,
    val member: List<MemberAssignAdmin>,
    val privacy: String,
    val status: String,
    val createdAt: Long,
    val activity: ActivityAssignAdmin
)
