/*
 * Immutable media item record that nests its uploader as a UserModel and keeps size and duration
 * as strings.
 */
package ig.rightsledger.chatandroid.model

data class RecordMedia(
    val user: UserModel,
    val room_id: String,
    val user_id: String,
    val privacy: String,
    val _id: String,
    val access_url: String,
    val content_type: String,
    val type: String,
    val created_at: Long,
    val original_name: String,
    val size: String,
    val thumbnail: String,
    val duration: String
) {

}
