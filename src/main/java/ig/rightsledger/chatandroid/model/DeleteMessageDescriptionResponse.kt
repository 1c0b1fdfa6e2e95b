/*
 * Holds the kh and en text strings of a delete-message description, both mutable.
 */
package ig.rightsledger.chatandroid.model

data class DeleteMessageDescriptionResponse(
        var kh: String,
        var en: String)
