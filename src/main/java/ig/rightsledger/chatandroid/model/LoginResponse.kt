/*
 * Login result holding the user profile, uid and token; option defaults to a new LoginOption.
 */
package ig.rightsledger.chatandroid.model

data class LoginResponse(
    val user: UserProfile,
    val uid: Int,
    val token: String,
    val option: LoginOption = LoginOption()
) {

}
