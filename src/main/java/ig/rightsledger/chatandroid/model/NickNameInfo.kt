/*
 * Both name parts may be null; an omitted argument defaults to an empty string, not null.
 */
package ig.rightsledger.chatandroid.model

data class NickNameInfo(
    val firstname: String? = "",
    val lastname: String? = ""
)
