/*
 * Holds one activity record whose fields are all nullable and default to null, so any subset may
 * be supplied.
 */
package ig.rightsledger.chatandroid.model

data class Activity(
        val user_id: String?=null,
        val room_id: String?=null,
        val mem_id: String?=null,
        val nickname: String?=null,
        val type: String? = null,
        val privacy: String?= null,
        val status: String?= null,
        val created_at: String?= null,
        val _id:String?=null)
