/*
 * Forwards a debug message to Logcat under the given tag.
 */
package ig.rightsledger.chatandroid.util

import android.util.Log

object Logger {
    fun startLog(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
