/*
 * Wraps each PK contest endpoint in a single ApiClient.post call. The arguments become parameters
 * built with HttpParam.Builder, and the answer is parsed into the named entity class and given to
 * the callback. signUp and getPkInfo wrap the callback in LoadingHttpCallback, which needs an
 * Activity or Context. The other calls pass the caller's callback straight through and need no
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.bo.pk.PkParticipateEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRecordList;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;

/**
 * PK contest requests.
 */
public class PkApi {

    /** Error code of signUp: not enough coins. */
    public static final int CODE_NOT_ENOUGH_MONEY = 300107;

    /**
     * The contest the user signed up for and has not finished (rasId 0 when none).
     */
    public static void getLastParticipate(HttpCallback<PkParticipateEntity> callback) {
        // No parameters are added; an empty parameter set is still built and sent.
        ApiClient.post(ApiPaths.PK_LAST_PARTICIPATE, new HttpParam.Builder().build(), PkParticipateEntity.class, callback);
    }

    /**
     * Signs up for contest racId, paying its price in coins; shows the loading dialog meanwhile.
     */
    public static void signUp(Activity activity, int racId, HttpCallback<PkParticipateEntity> callback) {
        // racId goes as an int field; the not-enough-coins case comes back as an error carrying
        // CODE_NOT_ENOUGH_MONEY.
        HttpParam params = new HttpParam.Builder().addInt("racId", racId).build();
        ApiClient.post(ApiPaths.PK_SIGN_UP, params, PkParticipateEntity.class,
                new LoadingHttpCallback<>(activity, callback));
    }

    public static void getPkInfo(Context context, int racId, HttpCallback<PkInfoEntity> callback) {
        HttpParam params = new HttpParam.Builder().addInt("racId", racId).build();
        // Same loading wrapper as signUp, but a plain Context is enough here.
        ApiClient.post(ApiPaths.PK_INFO, params, PkInfoEntity.class, new LoadingHttpCallback<>(context, callback));
    }

    /**
     * Share content for the result of the PK game rasId.
     */
    public static void getShareUser(int rasId, HttpCallback<ShareUserEntity> callback) {
        HttpParam params = new HttpParam.Builder().addInt("rasId", rasId).build();
        ApiClient.post(ApiPaths.PK_SHARE_USER, params, ShareUserEntity.class, callback);
    }

    /**
     * Appeals game rasId; uatId and reason are sent exactly as given, with no check for empty or
     * null values.
     */
    public static void appealPkRecord(int rasId, int uatId, String reason, HttpCallback<String> callback) {
        HttpParam params = new HttpParam.Builder()
                .addInt("rasId", rasId)
                .addInt("uatId", uatId)
                .addString("reason", reason)
                .build();
        ApiClient.post(ApiPaths.PK_APPEAL, params, String.class, callback);
    }

    /** My PK game records, one page; next "" for the first. */
    public static void getPkRecords(String next, HttpCallback<PkRecordList> callback) {
        HttpParam params = new HttpParam.Builder().addString("next", next).build();
        ApiClient.post(ApiPaths.PK_RECORDS, params, PkRecordList.class, callback);
    }
}
