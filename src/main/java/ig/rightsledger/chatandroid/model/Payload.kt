/*
 * Only _id is non-null; every other field is nullable and defaults to an empty string when
 * omitted.
 */
package ig.rightsledger.chatandroid.model

data class Payload(
    val _id: String = "",
    val hash: String? = "",
    val orginal_name: String? = "",
    val key: String? = "",
    val access_url: String? = "",
    val owner: String? = ""
)
