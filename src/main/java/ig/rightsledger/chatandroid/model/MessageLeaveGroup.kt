/*
 * Carries a Long code and a Description, and compares and hashes by those two values.
 */
package ig.rightsledger.chatandroid.model

data class MessageLeaveGroup(val code: Long, val description: Description)
