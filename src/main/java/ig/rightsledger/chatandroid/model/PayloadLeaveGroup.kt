/*
 * Group data holder using camelCase names such as id and createdAt, with members as a read-only
 * List.
 */
package ig.rightsledger.chatandroid.model

data class PayloadLeaveGroup(
    val id:String,
    val name:String,
    val creator:String,
    val cover:String,
    val member: List<Member>,
    val privacy:String,
    val status:String,
    val createdAt:Long,
    val activity:Activity
)
