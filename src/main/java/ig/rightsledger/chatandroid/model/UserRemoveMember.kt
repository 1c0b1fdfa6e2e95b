/*
 * Holds a member's id, names, picture and official-account flag.
 */
package ig.rightsledger.chatandroid.model

data class UserRemoveMember(
    val id: String,
    val firstname : String,
    val lastname: String,
    val profilePic: String,
    val officialAccount: Boolean
)
