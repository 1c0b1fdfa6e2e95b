/*
 * Data class pairing kh and en strings for a response description.
 */
package ig.rightsledger.chatandroid.model

data class DescriptionResponse(
    val kh: String,
    val en: String
)
