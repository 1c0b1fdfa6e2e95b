/*
 * Holds the reply to a device-token removal; every field has a default, so a partial reply still
 * builds.
 */
package ig.rightsledger.chatandroid.model

data class RemovedDeviceTokenResponse(
    var status: Int = 0,
    var payload: RemoveDeviceTokenPayloadResponse? = null,
    var message: RemoveDeviceTokenMessageResponse? = null,
    var httpCode: Int = 0
)
