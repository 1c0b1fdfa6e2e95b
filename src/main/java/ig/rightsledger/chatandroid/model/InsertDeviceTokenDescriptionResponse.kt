/*
 * Data class with kh and en strings that describe a device-token insert result.
 */
package ig.rightsledger.chatandroid.model

data class InsertDeviceTokenDescriptionResponse(
    val kh: String,
    val en: String
)
