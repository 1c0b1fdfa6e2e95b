/*
 * Holds the reply that CreateRoomModel passes to its success callback.
 */
package ig.rightsledger.chatandroid.model

data class CreateRoomResponse(
    val status: Int,
    val payload: PayloadCreateRoom,
    val message: MessageResponse,
    val httpCode: Long
)
