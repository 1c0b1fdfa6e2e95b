package ig.rightsledger.chatandroid.model

/**
 * Holds a required, non-null activity record that carries one groupName string instead of member
 * lists and users, with createdAt as a Long.
 */
data class ActivityChangeGroupName(
        val userID: String,
        val roomID: String,
        val groupName: String,
        val type: String,
        val privacy: String,
        val status: String,
        val createdAt: Long,
        val id: String
) {
}
