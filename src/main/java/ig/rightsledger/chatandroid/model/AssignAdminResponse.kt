/*
 * Typed reply to an assign-admin request, with its status and HTTP code.
 */
package ig.rightsledger.chatandroid.model

data class AssignAdminResponse(
        val status: Int,
        val payload: PayloadAssignAdmin,
        val message: MessageAssignAdmin,
        val httpCode: Long
)
