/*
 * Search result entry that requires _id and userId; all other profile fields are nullable and
 * default to null.
 */
package ig.rightsledger.chatandroid.model

data class RecordSearch(
    val _id: String,
    val lastname: String?=null,
    val firstname: String?=null,
    val profilePic: String?=null,
    val officialAccount: Boolean?=null,
    val privacy: String?=null,
    val userId: String,
    val name: String?=null,
    val cover: String?=null
)
