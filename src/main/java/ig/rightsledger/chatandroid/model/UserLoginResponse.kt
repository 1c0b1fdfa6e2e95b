/*
 * Groups a reply's numeric status, data payload, message object and HTTP code.
 */
package ig.rightsledger.chatandroid.model

data class UserLoginResponse(
    val `status`: Int,
    val data: DataUserLogin,
    val message: MessageResponse,
    val httpCode: Long
)
