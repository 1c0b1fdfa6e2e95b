/*
 * Immutable holder of eight room fields; data class equality compares every field, including _id.
 */
package ig.rightsledger.chatandroid.model

data class ActivityCreateGroup(
    val user_id: String,
    val room_id: String,
    val content: String,
    val type: String,
    val privacy: String,
    val status: String,
    val created_at: Long,
    val _id: String
)
