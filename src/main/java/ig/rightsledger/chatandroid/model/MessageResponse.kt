/*
 * Carries an Int code, unlike the Long codes in the sibling message classes, with a
 * DescriptionResponse body.
 */
package ig.rightsledger.chatandroid.model

data class MessageResponse(
    val code: Int,
    val description: DescriptionResponse
)
