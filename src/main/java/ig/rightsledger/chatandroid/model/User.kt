/*
 * Chat user with names, profile picture and an official-account flag.
 */
package ig.rightsledger.chatandroid.model

data class User(
	val id: String,
	val firstname: String,
	val lastname: String,
	val profilePic: String,
	val officialAccount: Boolean
)
