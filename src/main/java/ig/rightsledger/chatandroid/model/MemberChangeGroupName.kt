/*
 * Another five-field record shaped like MemberAssignAdmin; data-class equality compares all five
 * fields, including createdAt.
 */
package ig.rightsledger.chatandroid.model

data class MemberChangeGroupName(
    val userID: String,
    val nickname: String,
    val notification: String,
    val role: String,
    val createdAt: Long
)
