/*
 * Reply to nickname requests; every property has a default, so it can be built with no arguments.
 */
package ig.rightsledger.chatandroid.model

data class ChangeNickNameResponse(
    val status: String? = null,
    val payload: Payloads = Payloads()

)
