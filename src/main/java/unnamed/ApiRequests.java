/*
 * Posts the coin bill page request, passing the paging cursor through and handing the parsed
 * WawaBillEntity to the caller's callback.
 */
package unnamed;

import com.cyvaza.cytetia.core.bo.WawaBillEntity;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;

public class ApiRequests {

    /**
     * One page of the coin bill; next "" for the first page.
     */
    public static void getWawaBillList(String next, HttpCallback<WawaBillEntity> callback) {
        HttpParam params = new HttpParam.Builder().addString("next", next).build();
        ApiClient.post(ApiPaths.BILL_LIST, params, WawaBillEntity.class, callback);
    }
}
