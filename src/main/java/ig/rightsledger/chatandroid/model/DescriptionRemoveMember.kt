/*
 * Data class holding kh and en strings that describe a member removal.
 */
package ig.rightsledger.chatandroid.model

data class DescriptionRemoveMember(
    val kh: String,
    val en: String
)
