/*
 * Holds one chat content item; size and duration are stored as strings.
 */
package ig.rightsledger.chatandroid.model

data class ContentChat(
    val access_url: String,
    val type: String,
    val _id: String,
    val original_name: String,
    val size: String,
    val thumbnail: String,
    val duration: String
)
