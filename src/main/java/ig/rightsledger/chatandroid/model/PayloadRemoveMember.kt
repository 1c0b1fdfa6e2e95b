/*
 * Immutable value that bundles a group's identity, visibility, status, creation time, full member
 * list and an Activity.
 */
package ig.rightsledger.chatandroid.model

data class PayloadRemoveMember(
    val id: String,
    val name: String,
    val creator: String,
    val cover: String,
    val member: List<Member>,
    val privacy: String,
    val status: String,
    val createdAt: Long,
    val activity: Activity
)
