/*
 * Stores the signed-in user and profile details as Gson JSON in a private SharedPreferences file
 * named "session". Each getter parses its key afresh, so callers get a new object each time, and
 * setting null removes the key.
 */
package ig.rightsledger.chatandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ig.rightsledger.chatandroid.model.DataProfile;
import ig.rightsledger.chatandroid.model.DataUserLogin;

public class UtilLibSessionMgr {
    private static final String PREF_NAME = "session";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_INFO_DETAILS = "infoDetails";

    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    public UtilLibSessionMgr(Context context) {
        Context app = context.getApplicationContext();
        // The application context is used when there is one, so the manager does not hold on to an
        // Activity. Otherwise the given context is used.
        pref = (app != null ? app : context).getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public DataUserLogin getUserInfo() {
        return read(KEY_USER_INFO, DataUserLogin.class);
    }

    public void setUserInfo(DataUserLogin userInfo) {
        write(KEY_USER_INFO, userInfo);
    }

    public DataProfile getInfoDetails() {
        return read(KEY_INFO_DETAILS, DataProfile.class);
    }

    public void setInfoDetails(DataProfile infoDetails) {
        write(KEY_INFO_DETAILS, infoDetails);
    }

    private <T> T read(String key, Class<T> type) {
        String json = pref.getString(key, null);
        // An absent key gives null rather than an empty object.
        return json == null ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        // Removing the key on null means a later read returns null. apply writes to disk
        // asynchronously, but reads made afterwards already see the change.
        if (value == null) {
            pref.edit().remove(key).apply();
        } else {
            pref.edit().putString(key, gson.toJson(value)).apply();
        }
    }
}
