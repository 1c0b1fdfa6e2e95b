/*
 * Holds a user id and access token, each nullable and defaulting to an empty string.
 */
package ig.rightsledger.chatandroid.model

data class DataUserLogin(val _id: String? = "",
                        val access_token: String? = "")
