/*
 * Holds a Long code and a Description, with generated equals, hashCode, toString and copy.
 */
package ig.rightsledger.chatandroid.model

data class MessageRemoveMember(val code: Long, val description: Description)
