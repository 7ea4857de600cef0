/*
 * Keeps the login flag and API token in a private SharedPreferences file, through one lazily
 * created instance bound to the application context; every write is committed synchronously, so a
 * read right after a setter sees the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvaza.cytetia.App;

/**
 * Login state and API token, kept in SharedPreferences "user_session".
 */
public class UserSession {

    private static final String PREF_NAME = "user_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN = "is_login";

    /**
     * Created on the first getInstance call; synchronized so that two threads cannot build two
     * instances.
     */
    private static UserSession sInstance;

    private final SharedPreferences mPrefs;

    private UserSession(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserSession getInstance() {
        if (sInstance == null) {
            sInstance = new UserSession(App.getContext());
        }
        return sInstance;
    }

    public boolean isLogin() {
        return mPrefs.getBoolean(KEY_LOGIN, false);
    }

    /**
     * Same result as isLogin.
     */
    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Changes only the flag; the token is left as it is, so logging out fully needs clear or
     * setToken as well.
     */
    public void setLogin(boolean login) {
        mPrefs.edit().putBoolean(KEY_LOGIN, login).commit();
    }

    public String getToken() {
        // Returns "" when no token was ever stored, never null.
        return mPrefs.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        // A null token is stored as "", keeping getToken free of null.
        mPrefs.edit().putString(KEY_TOKEN, token == null ? "" : token).commit();
    }

    public void clear() {
        // Wipes every key in the file, so both the login flag and the token reset to their
        // defaults.
        mPrefs.edit().clear().commit();
    }
}
