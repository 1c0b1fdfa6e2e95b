/*
 * Upload result with status, payload, message and HTTP code, all nullable.
 */
package ig.rightsledger.chatandroid.model

data class UploadMediaResponse(
	val status: Int? = 0,
	val payload: Payload? = null,
	val message: UploadMediaMessage? = null,
	val httpCode: Int? = 0
)
