/*
 * Mirrors Member but defaults each field to an empty string instead of null; null can still be
 * passed explicitly.
 */
package ig.rightsledger.chatandroid.model

data class MemberChat (
    val _id: String? = "",
    val firstname: String? = "",
    val lastname: String? = ""
)
