/*
 * Immutable chat message that carries its sender as a UserModel along with room and status data.
 */
package ig.rightsledger.chatandroid.model

data class PayloadSendChat(
    val user_id: String,
    val text: String,
    val room_id: String,
    val privacy: String,
    val type: String,
    val status: String,
    val created_at: Long,
    val _id: String,
    val user: UserModel,
    val content: ArrayList<ContentChat>? = null
)
