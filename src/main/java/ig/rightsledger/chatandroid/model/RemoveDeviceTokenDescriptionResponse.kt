/*
 * Holds two required text values describing a removal result.
 */
package ig.rightsledger.chatandroid.model

data class RemoveDeviceTokenDescriptionResponse(
    val kh: String,
    val en: String
)
