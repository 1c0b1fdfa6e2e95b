/*
 * Holds the kh and en description strings, which are both nullable and both have a default.
 */
package ig.rightsledger.chatandroid.model

data class UploadMediaDescription(
    val kh: String? = "",
    val en: String? = ""
)
