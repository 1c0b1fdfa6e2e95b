/*
 * Data class holding two strings, kh and en, for leave-group descriptions.
 */
package ig.rightsledger.chatandroid.model

data class DescriptionLeaveGroup(
    val kh: String,
    val en: String
)
