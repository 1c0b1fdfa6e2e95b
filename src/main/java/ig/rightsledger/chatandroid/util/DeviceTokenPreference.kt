/*
 * Keeps one device token in a private SharedPreferences file named by DEVICE_TOKEN_PREF, writing
 * and reading it under deviceTokenKey, and wipes that whole file on clear.
 */
package ig.rightsledger.chatandroid.util

import android.content.Context
import android.content.SharedPreferences

class DeviceTokenPreference {
    private val DEVICE_TOKEN_PREF = "deviceToken"
    private var deviceTokenKey = ""
    fun writeDeviceToken(mContext: Context, token: String) {
        val editor = getPref(mContext).edit()
        editor.putString(deviceTokenKey, token)
        editor.apply()
    }

    fun readDeviceToken(mContext: Context): String {
        return getPref(mContext).getString(deviceTokenKey, "")
    }

    fun clearDeviceToken(mContext: Context) {
        // Clear removes every entry in this preferences file, not only the token key.
        getPref(mContext).edit().clear().apply()
    }

    private fun getPref(mContext: Context): SharedPreferences {
        return mContext.getSharedPreferences(DEVICE_TOKEN_PREF, Context.MODE_PRIVATE)
    }
}
