/*
 * Pairs a Long code with a Description; being a data class, it gets value equality and copy.
 */
package ig.rightsledger.chatandroid.model

data class MessageAssignAdmin(val code: Long, val description: Description)
