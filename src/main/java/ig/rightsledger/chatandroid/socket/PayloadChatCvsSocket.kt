/*
 * Carries one chat message payload from the socket; every field has a default, so absent values
 * become empty strings, 0L or null.
 */
package ig.rightsledger.chatandroid.socket

import ig.rightsledger.chatandroid.model.ContentChat
import ig.rightsledger.chatandroid.model.UserModel

data class PayloadChatCvsSocket(
    val _id: String = "",
    val room_id: String = "",
    val text: String = "",
    val group_member: List<Any>? = null,
    val user: UserModel? = null,
    val member: List<MemberSocket>? = null,
    val type: String = "",
    val privacy: String = "",
    val created_at: Long = 0L,
    val content: ArrayList<ContentChat>? = null
)
