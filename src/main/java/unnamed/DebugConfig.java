/*
 * Per-install settings kept in the debug_config preferences and reached through a lazily created
 * singleton.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvaza.cytetia.App;

/**
 * Debug settings: the API host (base URL of every request) and the last mobile used to log in.
 * The host can also be given by the system property "cytetia.host" (tests and the launcher point
 * it at the local stand-in); a host saved in the debug screen wins over both.
 */
public class DebugConfig {

    public static final String HOST_PROD = "https://api.host.example/";

    private static final String PREF_NAME = "debug_config";
    private static final String KEY_HOST_URL = "host_url";
    private static final String KEY_LAST_MOBILE = "last_mobile";

    private static DebugConfig sInstance;

    private final SharedPreferences mPrefs;

    private DebugConfig(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DebugConfig getInstance() {
        if (sInstance == null) {
            // The instance is built on the application context and keeps its preferences for the
            // life of the process.
            sInstance = new DebugConfig(App.getContext());
        }
        return sInstance;
    }

    public String getHostUrl() {
        String saved = mPrefs.getString(KEY_HOST_URL, null);
        // An empty saved value counts as unset, so storing "" or null through setHostUrl falls
        // back to the system property, then to HOST_PROD.
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String prop = System.getProperty("cytetia.host");
        return TextUtils.isEmpty(prop) ? HOST_PROD : prop;
    }

    public void setHostUrl(String hostUrl) {
        // commit() writes synchronously, so the new host is on disk before this returns.
        mPrefs.edit().putString(KEY_HOST_URL, hostUrl).commit();
    }

    public String getLastMobile() {
        // Returns "" when nothing was saved, never null, because putting a null value removes the
        // key.
        return mPrefs.getString(KEY_LAST_MOBILE, "");
    }

    public void setLastMobile(String mobile) {
        mPrefs.edit().putString(KEY_LAST_MOBILE, mobile).commit();
    }
}
