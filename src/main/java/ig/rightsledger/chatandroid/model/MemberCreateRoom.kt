/*
 * Holds one member's id, names, picture, nickname and official-account flag as immutable values.
 */
package ig.rightsledger.chatandroid.model

data class MemberCreateRoom(
    val _id: String,
    val firstname: String,
    val lastname: String,
    val profilePic: String,
    val officialAccount: Boolean,
    val nickname: String
)
