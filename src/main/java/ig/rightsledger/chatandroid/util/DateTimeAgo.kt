/*
 * Turns a timestamp into a relative English label: just now, then minutes, hours, yesterday and
 * days. Null, zero and negative values give an empty string.
 */
package ig.rightsledger.chatandroid.util

object DateTimeAgo {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    fun getTimeAgo(time: Long?): String {
        if (time == null || time <= 0L) return ""
        // Values below 10^12 are treated as seconds, so 1,700,000,000 becomes 1,700,000,000,000
        // ms.
        val millis = if (time < 1_000_000_000_000L) time * 1000 else time
        val diff = System.currentTimeMillis() - millis
        return when {
            // A future time gives a negative difference and so also reads as "just now".
            diff < MINUTE -> "just now"
            diff < HOUR -> "${diff / MINUTE} minutes ago"
            diff < DAY -> "${diff / HOUR} hours ago"
            diff < 2 * DAY -> "yesterday"
            else -> "${diff / DAY} days ago"
        }
    }
}
