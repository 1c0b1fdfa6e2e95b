/*
 * Holds a Long code plus a Description, and two instances are equal when both fields match.
 */
package ig.rightsledger.chatandroid.model

data class MessageChangeGroupName(val code: Long, val description: Description)
