package ig.rightsledger.chatandroid.model

/**
 * All fields are required and non-null, createdAt is a Long, and the mutable lists count in equals
 * and hashCode, so changing them alters both.
 */
data class ActivityAddMember(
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
