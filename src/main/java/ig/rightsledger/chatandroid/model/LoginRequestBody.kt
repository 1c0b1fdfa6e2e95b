/*
 * Login credentials body; logas defaults to mobile unless the caller passes another value.
 */
package ig.rightsledger.chatandroid.model

data class LoginRequestBody(
    val username: String? = "",
    val password: String? = "",
    val logas: String = "mobile"
)
