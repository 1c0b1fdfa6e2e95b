/*
 * Holds a kh and an en text string as an immutable pair.
 */
package ig.rightsledger.chatandroid.model

data class Description(
        val kh: String,
        val en: String)
