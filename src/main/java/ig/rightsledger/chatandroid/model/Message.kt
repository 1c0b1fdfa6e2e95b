/*
 * Pairs a numeric code with an optional Description, defaulting to 0 and null.
 */
package ig.rightsledger.chatandroid.model

data class Message(
    val code: Long? = 0,
    val description: Description? = null
)
