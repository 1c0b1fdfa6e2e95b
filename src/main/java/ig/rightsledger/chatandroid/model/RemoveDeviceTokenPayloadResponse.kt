/*
 * Pairs a numeric code, zero by default, with a required description.
 */
package ig.rightsledger.chatandroid.model

data class RemoveDeviceTokenPayloadResponse(
    var code: Int = 0,

    var description: RemoveDeviceTokenDescriptionResponse
)
