/*
 * User list result in which data and payload are both DataUserListModel.
 */
package ig.rightsledger.chatandroid.model

data class UserListResponse(
	val status: Int,
	val data: DataUserListModel,
	val message: MessageResponse,
	val httpCode: Long,
	val payload: DataUserListModel
)
