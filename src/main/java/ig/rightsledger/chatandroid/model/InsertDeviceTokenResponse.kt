/*
 * Response to a device-token insert, with a status, an optional payload and message, and an HTTP
 * code.
 */
package ig.rightsledger.chatandroid.model

data class InsertDeviceTokenResponse(
    var status: Int = 0,
    var payload: InsertDeviceTokenPayload? = null,
    var message: InsertDeviceTokenMessageResponse? = null,
    var httpCode: Int = 0
)
