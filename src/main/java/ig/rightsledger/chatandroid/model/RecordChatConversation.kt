/*
 * Immutable room message value: sender, type, privacy and timestamp are required, while text,
 * members and content fields may be null.
 */
package ig.rightsledger.chatandroid.model

data class RecordChatConversation(
    val _id: String,
    val room_id: String,
    val text: String? = "",
    val group_member: List<MemberChat>? = null,
    val user: UserModel,
    val type: String,
    val privacy: String,
    val created_at: Long,
    val content: ArrayList<ContentChat>? = null,
    val count_content: Long? = null,
    val nickname_info: NickNameInfo? = NickNameInfo()
)
