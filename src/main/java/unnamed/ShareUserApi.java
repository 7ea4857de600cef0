/*
 * Wraps one POST request for the current user's share content.
 */
package unnamed;

import android.app.Activity;

import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;

public class ShareUserApi {

    /**
     * The user's share content; with an activity the loading dialog shows meanwhile, with null the
     * request runs silently.
     */
    public static void getShareUser(Activity activity, HttpCallback<ShareUserEntity> callback) {
        // Sends the parameter set of a fresh builder to SHARE_USER, parses the reply as
        // ShareUserEntity, and lets LoadingHttpCallback pass the result on to callback.
        ApiClient.post(ApiPaths.SHARE_USER, new HttpParam.Builder().build(), ShareUserEntity.class,
                new LoadingHttpCallback<>(activity, callback));
    }
}
