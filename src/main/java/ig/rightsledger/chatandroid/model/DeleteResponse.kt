/*
 * Wraps a delete reply: status, an untyped payload, an optional DeleteMessageChat message and an
 * HTTP code.
 */
package ig.rightsledger.chatandroid.model

data class DeleteResponse(
        var status: Int = 0,
        var payload: Any = 0,
        var message: DeleteMessageChat? = null,
        var httpCode: Int = 0
)
