/*
 * Holds the kh and en text strings for a change-group-name description.
 */
package ig.rightsledger.chatandroid.model

data class DescriptionChangeGroupName(val kh: String, val en: String)
