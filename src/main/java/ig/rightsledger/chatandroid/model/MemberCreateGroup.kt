/*
 * Carries the same five values as MemberAddMember, but the id and creation fields are named
 * user_id and created_at.
 */
package ig.rightsledger.chatandroid.model

data class MemberCreateGroup (
    val user_id : String,
    val nickname : String,
    val notification: String,
    val role : String,
    val created_at : Long
)
