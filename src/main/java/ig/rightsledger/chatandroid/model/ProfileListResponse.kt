/*
 * Wraps a required DataProfile with nullable status and httpCode that both default to zero.
 */
package ig.rightsledger.chatandroid.model

data class ProfileListResponse (
    val status: Int? = 0,
    val httpCode: Int? = 0,
    val data: DataProfile
)
