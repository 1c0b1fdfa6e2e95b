package ig.rightsledger.chatandroid.model

/**
 * Device-token insert message: a numeric code plus its kh and en description.
 */
data class InsertDeviceTokenMessageResponse(
    val code: Int,
    val description: InsertDeviceTokenDescriptionResponse
)
