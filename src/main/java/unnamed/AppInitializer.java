/*
 * Wraps the user-level server calls: each one builds an HttpParam from its arguments and posts it
 * to one ApiPaths endpoint with a typed callback. At home start, initBase runs and then initExtra.
 * The first reloads the profile into AccountManager, and the second warms the image cache for the
 * invite screen. List requests take a next cursor and use a TypeToken to keep the generic item
 * type. Apart from refreshUserInfo, no request here writes to AccountManager, and several methods
 * are second names that forward to another.
 */
package unnamed;

import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.MessageSetReadEntity;
import com.cyvaza.cytetia.core.bo.PayOrderListEntity;
import com.cyvaza.cytetia.core.bo.RechargeEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.WeiXinPayEntity;
import com.cyvaza.cytetia.core.bo.game.AppealList;
import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;
import com.cyvaza.cytetia.core.bo.game.GameTicketList;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordEntity;
import com.cyvaza.cytetia.core.bo.invite.SetInviteSuccessEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.bo.message.MessageSyncData;
import com.cyvaza.cytetia.core.bo.message.UserMessageEntity;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.google.gson.reflect.TypeToken;

/**
 * User-level requests: own info, invites, share data, tickets, appeals and the periodic sync.
 */
public class AppInitializer {

    /**
     * At home start: refresh the stored user (nickname, avatar, coins...).
     */
    public static void initBase() {
        // Does nothing when no one is logged in, since refreshUserInfo checks the session first.
        refreshUserInfo();
    }

    /**
     * At home start, after initBase: fetch the invite info once so its background image is cached
     * before the invite screens open.
     */
    public static void initExtra() {
        // The answer is used only to warm the cache; the data itself is not kept.
        getUserInviteInfo(new HttpCallback<UserInviteInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInviteInfoEntity data) {
                // Caches only when the URL is non-null and ImageCache returns an empty path for
                // it, so an image already known to the cache is not fetched again on later starts.
                if (data != null && data.getInviteImageUrl() != null
                        && ImageCache.getInstance().getPath(data.getInviteImageUrl()).isEmpty()) {
                    ImageCache.getInstance().cacheImage(data.getInviteImageUrl());
                }
            }
        });
    }

    /**
     * Reloads the logged-in user into AccountManager (also run when an answer flags a change).
     */
    public static void refreshUserInfo() {
        // With no session the request is not sent at all.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        ApiClient.post(ApiPaths.USER_INFO, new HttpParam.Builder().build(), UserInfoEntity.class,
                new HttpCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserInfoEntity data) {
                        // The session is checked again because the user may log out while the
                        // request is in flight; saving then would bring a profile back after
                        // logout.
                        if (data != null && UserSession.getInstance().isLoggedIn()) {
                            // save merges, so fields the answer leaves null keep their stored
                            // values.
                            AccountManager.getInstance().save(data);
                        }
                    }
                });
    }

    /**
     * Hook of the share sheet; nothing to report.
     */
    public static void onDialogShown() {
        Logger.debug("share dialog shown");
    }

    public static void getUserInviteInfo(HttpCallback<UserInviteInfoEntity> callback) {
        ApiClient.post(ApiPaths.INVITE_INFO, new HttpParam.Builder().build(), UserInviteInfoEntity.class, callback);
    }

    public static void fetchInviteInfo(HttpCallback<UserInviteInfoEntity> callback) {
        getUserInviteInfo(callback);
    }

    public static void setInviteCode(String code, HttpCallback<SetInviteSuccessEntity> callback) {
        HttpParam params = new HttpParam.Builder().addString("code", code).build();
        ApiClient.post(ApiPaths.INVITE_SET_CODE, params, SetInviteSuccessEntity.class, callback);
    }

    /**
     * next is the paging cursor. The anonymous TypeToken subclass keeps ListEntity's item type,
     * which a class literal would lose to erasure, so the items are parsed as InviteRecordEntity.
     */
    public static void getInviteRecords(String next, HttpCallback<ListEntity<InviteRecordEntity>> callback) {
        HttpParam params = new HttpParam.Builder().addString("next", next).build();
        ApiClient.post(ApiPaths.INVITE_RECORDS, params,
                new TypeToken<ListEntity<InviteRecordEntity>>() {
                }.getType(), callback);
    }

    public static void getShareUser(HttpCallback<ShareUserEntity> callback) {
        ApiClient.post(ApiPaths.SHARE_USER, new HttpParam.Builder().build(), ShareUserEntity.class, callback);
    }

    public static void fetchShareUser(HttpCallback<ShareUserEntity> callback) {
        getShareUser(callback);
    }

    /** birthday as "yyyy-MM-dd". */
    public static void updateBirthday(String birthday, HttpCallback<UserInfoEntity> callback) {
        // Posts only this one field to the shared update endpoint. The stored profile in
        // AccountManager is not changed here, so the answer must be saved or refreshUserInfo
        // called before screens see the new value.
        HttpParam params = new HttpParam.Builder().addString("birthday", birthday).build();
        ApiClient.post(ApiPaths.USER_UPDATE, params, UserInfoEntity.class, callback);
    }

    /** gender 1 or 2. */
    public static void updateGender(int gender, HttpCallback<UserInfoEntity> callback) {
        // Same endpoint as updateBirthday, again with a single field; the value is sent unchecked
        // and AccountManager is not updated here.
        HttpParam params = new HttpParam.Builder().addInt("gender", gender).build();
        ApiClient.post(ApiPaths.USER_UPDATE, params, UserInfoEntity.class, callback);
    }

    public static void getGameTickets(String next, HttpCallback<GameTicketList> callback) {
        HttpParam params = new HttpParam.Builder().addString("next", next).build();
        ApiClient.post(ApiPaths.TICKET_LIST, params, GameTicketList.class, callback);
    }

    public static void appealGameRecord(int dcrId, int dollId, int uatId, String reason, HttpCallback<String> callback) {
        // The three ids identify the record being appealed and are sent unchanged, together with
        // the reason text.
        HttpParam params = new HttpParam.Builder()
                .addInt("dcrId", dcrId)
                .addInt("dollId", dollId)
                .addInt("uatId", uatId)
                .addString("reason", reason)
                .build();
        ApiClient.post(ApiPaths.GAME_APPEAL, params, String.class, callback);
    }

    public static RxSubscription getAppealList(HttpCallback<AppealList> callback) {
        // Unlike the other requests, this returns the RxSubscription from ApiClient, so the caller
        // keeps a handle on the call.
        return ApiClient.post(ApiPaths.GAME_APPEAL_TYPES, new HttpParam.Builder().build(), AppealList.class, callback);
    }

    /**
     * Sends the last seen catch-message cursors and unread count; the answer carries what is new.
     */
    public static void syncData(int dcrId, int dcrTime, int rasId, int rasTime, int unreadNum,
                                HttpCallback<MessageSyncData> callback) {
        HttpParam params = new HttpParam.Builder()
                .addInt("dcrId", dcrId)
                .addInt("dcrTime", dcrTime)
                .addInt("rasId", rasId)
                .addInt("rasTime", rasTime)
                .addInt("unreadNum", unreadNum)
                .build();
        ApiClient.post(ApiPaths.MESSAGE_SYNC, params, MessageSyncData.class, callback);
    }

    /**
     * Another user's info (with stat and the relation to me).
     */
    public static void getUserInfo(int uid, HttpCallback<UserInfoEntity> callback) {
        HttpParam params = new HttpParam.Builder().addInt("uid", uid).build();
        ApiClient.post(ApiPaths.USER_OTHER_INFO, params, UserInfoEntity.class, callback);
    }

    public static void getGameRecords(String next, HttpCallback<ListEntity<GameRecordEntity>> callback) {
        HttpParam params = new HttpParam.Builder().addString("next", next).build();
        // Same TypeToken pattern as the invite records, here so each item is parsed as
        // GameRecordEntity.
        ApiClient.post(ApiPaths.GAME_RECORDS, params,
                new TypeToken<ListEntity<GameRecordEntity>>() {
                }.getType(), callback);
    }

    /**
     * type "type_single" | "type_pk", period "day" | "week" | "all".
     */
    public static void getRankList(String type, String period, HttpCallback<ListEntity<DollRankEntity>> callback) {
        // type and period are sent as raw strings; nothing here checks them against the allowed
        // values.
        HttpParam params = new HttpParam.Builder().addString("type", type).addString("period", period).build();
        ApiClient.post(ApiPaths.RANK_LIST, params,
                new TypeToken<ListEntity<DollRankEntity>>() {
                }.getType(), callback);
    }

    public static void getUserMessages(String next, HttpCallback<ListEntity<UserMessageEntity>> callback) {
        HttpParam params = new HttpParam.Builder().addString("next", next).build();
        ApiClient.post(ApiPaths.MESSAGE_LIST, params,
                new TypeToken<ListEntity<UserMessageEntity>>() {
                }.getType(), callback);
    }

    /** Marks all my messages read. */
    public static void setMessagesRead(HttpCallback<MessageSetReadEntity> callback) {
        // The local unread count kept in AccountManager is not reset by this call.
        ApiClient.post(ApiPaths.MESSAGE_SET_READ, new HttpParam.Builder().build(), MessageSetReadEntity.class, callback);
    }

    public static void getRechargeList(HttpCallback<RechargeEntity> callback) {
        ApiClient.post(ApiPaths.RECHARGE_LIST, new HttpParam.Builder().build(), RechargeEntity.class, callback);
    }

    /**
     * Creates an order for package sdpId; payType 1 WeChat, 3 Alipay.
     */
    public static void createPayOrder(int sdpId, int payType, HttpCallback<WeiXinPayEntity> callback) {
        HttpParam params = new HttpParam.Builder().addInt("sdpId", sdpId).addInt("payType", payType).build();
        // The answer is parsed as WeiXinPayEntity whichever pay type is chosen.
        ApiClient.post(ApiPaths.RECHARGE_CREATE_ORDER, params, WeiXinPayEntity.class, callback);
    }

    /** The server's word on whether the order was paid (result 1 paid). */
    public static void queryPayOrder(String busOrderCode, HttpCallback<WeiXinPayEntity> callback) {
        HttpParam params = new HttpParam.Builder().addString("busOrderCode", busOrderCode).build();
        // busOrderCode picks the order to check; the answer comes back in the same WeiXinPayEntity
        // type as from createPayOrder.
        ApiClient.post(ApiPaths.RECHARGE_QUERY_ORDER, params, WeiXinPayEntity.class, callback);
    }

    public static void getPayOrderList(String next, HttpCallback<PayOrderListEntity> callback) {
        HttpParam params = new HttpParam.Builder().addString("next", next).build();
        ApiClient.post(ApiPaths.RECHARGE_ORDERS, params, PayOrderListEntity.class, callback);
    }
}
