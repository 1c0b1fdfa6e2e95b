/*
 * Holds an upload message's code and optional description, defaulting to zero and null.
 */
package ig.rightsledger.chatandroid.model

data class UploadMediaMessage(
	val code: Int? = 0,
	val description: UploadMediaDescription? = null
)
