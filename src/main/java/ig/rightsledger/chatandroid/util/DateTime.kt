/*
 * Formats the current time with a SimpleDateFormat pattern in the default locale.
 */
package ig.rightsledger.chatandroid.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTime {
    fun getDateTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
