/*
 * Holds device-wide flags in a private SharedPreferences file behind a lazily created singleton.
 * The file is separate from the account file, so AccountManager.clear leaves these values in
 * place. Every getter defaults to false or 0 for a key that was never written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvaza.cytetia.App;

/**
 * Device-wide settings (not tied to the user): light mute and the downloaded game sound version.
 */
public class AppSettings {

    private static final String PREF_NAME = "app_settings";
    private static final String KEY_LIGHT_MUTE_ASKED = "light_mute_asked";
    private static final String KEY_LIGHT_MUTE_ENABLED = "light_mute_enabled";
    private static final String KEY_GAME_SOUND_VERSION = "game_sound_version";

    private static AppSettings sInstance;

    private final SharedPreferences mPrefs;

    private AppSettings(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettings(App.getContext());
        }
        return sInstance;
    }

    public boolean isLightMuteAsked() {
        return mPrefs.getBoolean(KEY_LIGHT_MUTE_ASKED, false);
    }

    public void setLightMuteAsked(boolean asked) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value before the write finishes; the other setters here do
        // the same.
        mPrefs.edit().putBoolean(KEY_LIGHT_MUTE_ASKED, asked).apply();
    }

    public boolean isLightMuteEnabled() {
        return mPrefs.getBoolean(KEY_LIGHT_MUTE_ENABLED, false);
    }

    public void setLightMuteEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_LIGHT_MUTE_ENABLED, enabled).apply();
    }

    public int getGameSoundVersion() {
        return mPrefs.getInt(KEY_GAME_SOUND_VERSION, 0);
    }

    public void setGameSoundVersion(int version) {
        mPrefs.edit().putInt(KEY_GAME_SOUND_VERSION, version).apply();
    }
}
