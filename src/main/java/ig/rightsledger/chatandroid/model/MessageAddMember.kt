/*
 * Pairs a required numeric code with a required Description, neither nullable.
 */
package ig.rightsledger.chatandroid.model

data class MessageAddMember(
    val code: Long,
    val description: Description
)
