/*
 * Mutable holder of user profile fields with a device token, all defaulting to empty strings.
 */
package ig.rightsledger.chatandroid.model

data class RemoveDeviceTokenMessageResponse(

    var firstname: String = "",
    var lastname: String = "",
    var deviceToken: String = "",
    var profilePic: String = "",
    var officialAccount: String = ""

)
