/*
 * Immutable holder of a status, media payload, message object and Long HTTP code; every field is
 * required.
 */
package ig.rightsledger.chatandroid.model

data class MediaResponse (
    val status : Int,
    val payload : PayloadMedia,
    val message: MessageResponse,
    val httpCode: Long
)
