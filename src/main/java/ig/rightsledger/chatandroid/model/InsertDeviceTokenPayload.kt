package ig.rightsledger.chatandroid.model

/**
 * Mutable user fields tied to a device token. Each field is nullable and defaults to an empty
 * string.
 */
data class InsertDeviceTokenPayload(
    var firstname: String? = "",
    var lastname: String? = "",
    var deviceToken: String? = "",
    var profilePic: String? = "",
    var officialAccount: String? = ""
)
