/*
 * Holds the kh and en text strings for an add-member description.
 */
package ig.rightsledger.chatandroid.model

data class DescriptionAddMember(val kh: String, val en: String)
