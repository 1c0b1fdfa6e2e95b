/*
 * Pairs a numeric result code, defaulting to zero, with a description holding kh and en text.
 */
package ig.rightsledger.chatandroid.model

data class DeleteMessageChat(
        var code: Int = 0,
        var description: DeleteMessageDescriptionResponse
)
