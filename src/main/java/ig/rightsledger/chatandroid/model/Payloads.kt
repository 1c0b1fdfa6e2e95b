/*
 * Every field has a default, so Payloads() is valid; member and activity start as fresh objects,
 * not null.
 */
package ig.rightsledger.chatandroid.model

data class Payloads (
    val _id: String? = null,
    val name: String? = null,
    val cover: String? = null,
    val creator: String? = null,
    val member: Member?= Member(),
    val activity: Activity = Activity(),
)
