/*
 * Bundles ids, names, profile picture, official-account flag, optional nickname, role, privacy and
 * creation time as immutable values.
 */
package ig.rightsledger.chatandroid.model

data class Record(
    val _id: String,
    val roomID: String,
    val firstname: String,
    val lastname: String,
    val profilePic: String,
    val officialAccount: Boolean,
    val nickname: String? = null,
    val role: String,
    val privacy: String,
    val createdAt: Long
)
