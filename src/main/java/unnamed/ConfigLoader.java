/*
 * Holds the system config in one static field that load() refreshes from the server and
 * getConfig() fills lazily from preferences on first read. A successful load with data replaces
 * the field, saves it as Gson JSON and posts SystemConfigUpdateEvent so readers fetch it again. A
 * failure or an empty answer keeps whatever was there.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.core.bo.SystemConfigEntity;
import com.cyvaza.cytetia.core.events.SystemConfigUpdateEvent;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.google.gson.JsonParseException;

/**
 * Loads the system config (switches and page URLs) and keeps the last one, in memory and in
 * preferences for the next start. Readers call getConfig(); SystemConfigUpdateEvent tells them a
 * new one arrived.
 */
public class ConfigLoader {
    private static final String PREFS = "system_config";
    private static final String KEY_CONFIG = "config";

    private static SystemConfigEntity config;

    public static void load() {
        ApiClient.post(ApiPaths.CONFIG_SYSTEM, new HttpParam.Builder().build(), SystemConfigEntity.class,
                new HttpCallback<SystemConfigEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, SystemConfigEntity data) {
                        // A null body leaves the previous config, its saved copy and the listeners
                        // untouched.
                        if (data != null) {
                            config = data;
                            // apply() writes in the background; the in-memory field is already
                            // current.
                            prefs().edit().putString(KEY_CONFIG, ApiClient.gson().toJson(data)).apply();
                            EventBusHelper.post(new SystemConfigUpdateEvent());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Logger.log("load system config failed: " + error.getMessage());
                    }
                });
    }

    /**
     * The last loaded config, else the one saved at the previous run, else an empty one (all
     * switches off, no URLs). Never null.
     */
    public static synchronized SystemConfigEntity getConfig() {
        if (config == null) {
            String saved = prefs().getString(KEY_CONFIG, null);
            if (saved != null) {
                try {
                    config = ApiClient.gson().fromJson(saved, SystemConfigEntity.class);
                } catch (JsonParseException e) {
                    // An unreadable saved copy counts as absent; because the field stays null,
                    // each later call reads and parses the preference again until load() succeeds.
                    config = null;
                }
            }
        }
        // The fallback is a new object on every call, so changes made to it are not kept.
        return config != null ? config : new SystemConfigEntity();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
