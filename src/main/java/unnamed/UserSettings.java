/*
 * Reads and writes per-user settings, where the key passed to get names its own SharedPreferences
 * file, so settings stored under one key never affect another.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvaza.cytetia.App;

/**
 * Per-user settings, one SharedPreferences file per key (AccountManager.getSettingsKey()).
 */
public class UserSettings {

    private static final String KEY_NOTIFICATION = "notification_enabled";

    private final SharedPreferences mPrefs;

    private UserSettings(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static UserSettings get(String key) {
        // Builds a new wrapper on every call; nothing is cached, but any instances for the same
        // key share the same file.
        return new UserSettings(App.getContext().getSharedPreferences(key, Context.MODE_PRIVATE));
    }

    public boolean isNotificationEnabled() {
        // Notifications count as on until someone stores false.
        return mPrefs.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setNotificationEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_NOTIFICATION, enabled).commit();
    }
}
