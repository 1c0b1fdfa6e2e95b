package ig.rightsledger.chatandroid.model

/**
 * Has the same fields and types as ActivityAddMember, but as a separate data class its instances
 * never equal that class's instances.
 */
data class ActivityAssignAdmin(
        val userID: String,
        val roomID: String,
        val memberID: MutableList<String>,
        val type: String,
        val privacy: String,
        val status: String,
        val createdAt: Long,
        val id: String,
        val members: MutableList<User>,
        val user: User
) {


}
