/*
 * Immutable room record like ActivityCreateGroup but camelCase, with a list of member ids.
 */
package ig.rightsledger.chatandroid.model

data class ActivityLeaveGroup(

    val userID: String,
    val roomID: String,
    val memberID: List<String>,
    val type: String,
    val privacy: String,
    val status: String,
    val createdAt: Long,
    val id: String
)
