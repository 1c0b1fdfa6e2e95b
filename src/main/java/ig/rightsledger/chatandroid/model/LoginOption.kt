/*
 * Login option whose nullable code and message default to 0 and an empty string.
 */
package ig.rightsledger.chatandroid.model

data class LoginOption(
    val code: Int? = 0,
    val message: String? = ""
)
