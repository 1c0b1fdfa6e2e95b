/*
 * Holds a profile record: two name fields, email, username, password, image path, branch id,
 * flags, id and timestamps.
 */
package ig.rightsledger.chatandroid.model

data class UserProfile(
    val name_eng: String,
    val name_kh: String,
    val email: String,
    val username: String,
    val password: String,
    val image_path: String,
    val branch_id: Int,
    val status: Boolean,
    val created_user_id: String?,
    val is_admin: Boolean?,
    val id: Int,
    val createdAt: String,
    val updatedAt: String
)
