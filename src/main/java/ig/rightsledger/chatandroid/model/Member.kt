/*
 * Holds an id and two name fields, all nullable and defaulting to null, so Member() with no
 * arguments is valid.
 */
package ig.rightsledger.chatandroid.model

data class Member (
    val _id :String? = null,
    val firstname: String? = null,
    val lastname: String? =  null
)
