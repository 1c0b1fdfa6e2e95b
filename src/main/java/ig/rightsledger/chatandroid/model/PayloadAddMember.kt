/*
 * Every field is required and has no default, so construction needs all nine values, including the
 * member list.
 */
package ig.rightsledger.chatandroid.model

data class PayloadAddMember(val id: String, val name: String, val creator: String, val cover: String, val member: List<Member>, val privacy: String, val status: String, val createdAt: Long, val activity: Activity)
