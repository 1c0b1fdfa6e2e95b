/*
 * Holds the same five fields as User, but as its own type.
 */
package ig.rightsledger.chatandroid.model

data class UserAddMember(
	val id: String,
	val firstname: String,
	val lastname: String,
	val profilePic: String,
	val officialAccount: Boolean
)
