/*
 * Takes the uppercase first letters of a name's first two words: for example, " dev team lead "
 * gives "DT".
 */
package ig.rightsledger.chatandroid.helper.converter

class Split {
    fun onSplitGroupName(name: String? = null): String {
        return name.orEmpty().trim().split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .take(2)
            .joinToString("") { it.substring(0, 1).uppercase() }
    }
}
