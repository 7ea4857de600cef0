/*
 * Fetches the start-up tips and two HTML texts from the server, each as a POST with no parameters
 * whose answer is parsed into the given type and handed to the callback.
 */
package unnamed;

import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.TextEntity;
import com.cyvaza.cytetia.core.bo.TipsEntity;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.google.gson.reflect.TypeToken;

/**
 * Tips shown at home start and the HTML texts (agreement, privacy).
 */
public class TipsRequest {

    public static void getTips(HttpCallback<ListEntity<TipsEntity>> callback) {
        // The TypeToken subclass keeps the generic ListEntity<TipsEntity> type at runtime, which a
        // plain class literal would lose; the single-object calls below can pass TextEntity.class
        // directly.
        ApiClient.post(ApiPaths.TIPS_LIST, new HttpParam.Builder().build(),
                new TypeToken<ListEntity<TipsEntity>>() {
                }.getType(), callback);
    }

    public static void requestRegisterAgreement(HttpCallback<TextEntity> callback) {
        ApiClient.post(ApiPaths.TEXT_REGISTER_AGREEMENT, new HttpParam.Builder().build(), TextEntity.class, callback);
    }

    public static void getPrivateProtocol(HttpCallback<TextEntity> callback) {
        ApiClient.post(ApiPaths.TEXT_PRIVATE_PROTOCOL, new HttpParam.Builder().build(), TextEntity.class, callback);
    }
}
