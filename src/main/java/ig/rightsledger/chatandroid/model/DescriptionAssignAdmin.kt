/*
 * Holds the kh and en text strings for an assign-admin description.
 */
package ig.rightsledger.chatandroid.model

data class DescriptionAssignAdmin(val kh:String, val en:String)
