/*
 * Wraps the user-screen endpoints: every call builds an HttpParam from its arguments and posts it
 * through ApiClient to a relative path, naming the type the answer is parsed into. List reads pass
 * the caller's callback straight through, while calls that change data wrap it in a
 * LoadingHttpCallback tied to the given activity. Paged lists send the caller's next cursor
 * unchanged, so paging state stays with the caller.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvaza.cytetia.core.bo.ExpressEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.UserFollowEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.bo.pk.PkBabyListEntify;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Requests of the user screens: friends / follows / fans, another user's profile, the dolls and PK
 * prizes of a user, exchanging and delivering them, and the delivery addresses. Lists are paged by
 * the "next" cursor ("" = first page, an empty next = end).
 */
public class UserApi {

    /**
     * Relative endpoint paths; all but the nickname update (which uses ApiPaths.USER_UPDATE) are
     * posted through these constants.
     */
    public static final String USER_FRIENDS = "user/friends";
    public static final String USER_FOLLOWS = "user/follows";
    public static final String USER_FANS = "user/fans";
    public static final String USER_OTHER_INFO = "user/otherInfo";
    public static final String DOLL_LIST = "doll/list";
    public static final String DOLL_EXCHANGE = "doll/exchange";
    public static final String DOLL_EXPRESS = "doll/express";
    public static final String PK_BABY_LIST = "pk/babies";
    public static final String PK_BABY_EXCHANGE = "pk/exchange";
    public static final String PK_BABY_EXPRESS = "pk/express";
    public static final String ADDRESS_LIST = "address/list";
    public static final String ADDRESS_SAVE = "address/save";
    public static final String ADDRESS_DELETE = "address/delete";

    /**
     * Friends, follows and fans differ only in the path; all share getRelationList and parse into
     * UserFollowEntity.
     */
    public static void getFriendList(String next, HttpCallback<UserFollowEntity> callback) {
        getRelationList(USER_FRIENDS, next, callback);
    }

    public static void getFollowList(String next, HttpCallback<UserFollowEntity> callback) {
        getRelationList(USER_FOLLOWS, next, callback);
    }

    public static void getFansList(String next, HttpCallback<UserFollowEntity> callback) {
        getRelationList(USER_FANS, next, callback);
    }

    /**
     * The cursor is sent as given, "" for the first page and the previous answer's next for later
     * pages.
     */
    private static void getRelationList(String path, String next, HttpCallback<UserFollowEntity> callback) {
        HttpParam params = new HttpParam.Builder().addString("next", next).build();
        ApiClient.post(path, params, UserFollowEntity.class, callback);
    }

    /**
     * Another user's info with stat and the relation to the current user (isFollow / isFans).
     */
    public static void getOtherUserInfo(int uid, HttpCallback<UserInfoEntity> callback) {
        // uid is sent as an int field; no check is made on its value.
        HttpParam params = new HttpParam.Builder().addInt("uid", uid).build();
        ApiClient.post(USER_OTHER_INFO, params, UserInfoEntity.class, callback);
    }

    /**
     * The only call here that writes to ApiPaths.USER_UPDATE; it sends just the nickName field,
     * and the answer is parsed as the updated UserInfoEntity.
     */
    public static void updateNickname(Activity activity, String nickname, HttpCallback<UserInfoEntity> callback) {
        HttpParam params = new HttpParam.Builder().addString("nickName", nickname).build();
        ApiClient.post(ApiPaths.USER_UPDATE, params, UserInfoEntity.class, new LoadingHttpCallback<>(activity, callback));
    }

    /**
     * The dolls caught by uid, newest first, with their state (withType, expressStatus...).
     */
    public static void getWawaList(int uid, String next, HttpCallback<WawaListEntity> callback) {
        // Sends both the user and the cursor, so the same cursor must be paired with the same uid
        // across pages.
        HttpParam params = new HttpParam.Builder().addInt("uid", uid).addString("next", next).build();
        ApiClient.post(DOLL_LIST, params, WawaListEntity.class, callback);
    }

    /**
     * Same shape as getWawaList, but for PK prizes, keyed by rasIds in the exchange and express
     * calls below.
     */
    public static void getPkBabyList(int uid, String next, HttpCallback<PkBabyListEntify> callback) {
        HttpParam params = new HttpParam.Builder().addInt("uid", uid).addString("next", next).build();
        ApiClient.post(PK_BABY_LIST, params, PkBabyListEntify.class, callback);
    }

    /**
     * Exchanges the given dolls (dcrIds) for coins; data carries exChangeTime and the new money.
     */
    public static void exchangeWawa(Activity activity, List<Integer> dcrIds, HttpCallback<JsonObject> callback) {
        // The ids are joined with commas, e.g. [12, 34, 56] becomes "12,34,56" and an empty list
        // becomes ""; a null list fails inside TextUtils.join before any request is made.
        HttpParam params = new HttpParam.Builder().addString("dcrIds", TextUtils.join(",", dcrIds)).build();
        // The answer is kept as a raw JsonObject, so the caller reads exChangeTime and the new
        // money by field name.
        ApiClient.post(DOLL_EXCHANGE, params, JsonObject.class, new LoadingHttpCallback<>(activity, callback));
    }

    public static void exchangePkBaby(Activity activity, List<Integer> rasIds, HttpCallback<JsonObject> callback) {
        // Same as exchangeWawa but with PK prize ids under the field rasIds and its own path.
        HttpParam params = new HttpParam.Builder().addString("rasIds", TextUtils.join(",", rasIds)).build();
        ApiClient.post(PK_BABY_EXCHANGE, params, JsonObject.class, new LoadingHttpCallback<>(activity, callback));
    }

    /**
     * Asks to send the given dolls to the address ueId; data carries withTime.
     */
    public static void expressWawa(Activity activity, List<Integer> dcrIds, int ueId, HttpCallback<JsonObject> callback) {
        // Ids are comma-joined as in exchangeWawa, and ueId picks the stored address that
        // getAddressList returns.
        HttpParam params = new HttpParam.Builder().addString("dcrIds", TextUtils.join(",", dcrIds))
                .addInt("ueId", ueId).build();
        ApiClient.post(DOLL_EXPRESS, params, JsonObject.class, new LoadingHttpCallback<>(activity, callback));
    }

    public static void expressPkBaby(Activity activity, List<Integer> rasIds, int ueId, HttpCallback<JsonObject> callback) {
        // The PK counterpart of expressWawa, sending rasIds instead of dcrIds.
        HttpParam params = new HttpParam.Builder().addString("rasIds", TextUtils.join(",", rasIds))
                .addInt("ueId", ueId).build();
        ApiClient.post(PK_BABY_EXPRESS, params, JsonObject.class, new LoadingHttpCallback<>(activity, callback));
    }

    public static void getAddressList(HttpCallback<ListEntity<ExpressEntity>> callback) {
        // A TypeToken keeps the generic ListEntity<ExpressEntity> type for parsing, which
        // ExpressEntity.class alone could not express.
        ApiClient.post(ADDRESS_LIST, new HttpParam.Builder().build(),
                new TypeToken<ListEntity<ExpressEntity>>() {
                }.getType(), callback);
    }

    /**
     * Adds (ueId 0) or edits an address; data is the stored address.
     */
    public static void saveAddress(Activity activity, ExpressEntity address, HttpCallback<ExpressEntity> callback) {
        // Every field of the address is sent, so an edit overwrites all of them; address itself
        // must not be null since each getter is called on it.
        HttpParam params = new HttpParam.Builder()
                .addInt("ueId", address.getUeId())
                .addString("name", address.getName())
                .addString("phone", address.getPhone())
                .addString("provinceName", address.getProvinceName())
                .addString("cityName", address.getCityName())
                .addString("countyName", address.getCountyName())
                .addString("address", address.getAddress())
                .addString("qq", address.getQq())
                .addString("email", address.getEmail())
                .build();
        ApiClient.post(ADDRESS_SAVE, params, ExpressEntity.class, new LoadingHttpCallback<>(activity, callback));
    }

    public static void deleteAddress(Activity activity, int ueId, HttpCallback<String> callback) {
        HttpParam params = new HttpParam.Builder().addInt("ueId", ueId).build();
        // The answer body is parsed as a plain String.
        ApiClient.post(ADDRESS_DELETE, params, String.class, new LoadingHttpCallback<>(activity, callback));
    }
}
