/*
 * Sends ad-related reports to the server through a lazily created singleton; the only report posts
 * the closed popup's code and ignores the answer.
 */
package unnamed;

import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;

/**
 * Ad reports.
 */
public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private AdManager() {
    }

    /**
     * Tells the server the ad popup with this code was closed, so it is not shown again.
     */
    public void reportAdClosed(String code) {
        HttpParam params = new HttpParam.Builder().addString("code", code).build();
        // The callback overrides nothing, so both success and failure are dropped.
        ApiClient.post(ApiPaths.AD_CLOSE, params, String.class, new HttpCallback<String>() {
        });
    }
}
