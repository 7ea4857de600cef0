/*
 * Background service that polls the server for sync data and opens urls from push-notification
 * taps. A sync intent starts syncData through the handler. Each finished request, success or
 * failure, books the next one through scheduleSync, so the poll keeps going while a user is logged
 * in and the service lives. The ids, times and unread count from the last reply are kept in fields
 * and sent with the next request. Results are shown as toasts only while the app is in the
 * foreground.
 */
package com.cyvaza.cytetia.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.message.CatchBabyInfo;
import com.cyvaza.cytetia.core.bo.message.CatchDollInfo;
import com.cyvaza.cytetia.core.bo.message.MessageCatchBaby;
import com.cyvaza.cytetia.core.bo.message.MessageCatchDoll;
import com.cyvaza.cytetia.core.bo.message.MessageSyncData;
import com.cyvaza.cytetia.core.bo.message.MessageUnreadNum;
import com.cyvaza.cytetia.ui.activitys.common.BaseGameActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import java.util.List;

import unnamed.AppInitializer;
import unnamed.CatchToast;
import unnamed.HttpCallback;
import unnamed.ListUtils;
import unnamed.AccountManager;
import unnamed.UserSession;
import unnamed.Logger;

public class AppService extends Service {

    /**
     * Set before a request is sent and cleared in both callbacks, so requests never overlap.
     */
    private boolean syncing = false;
    /**
     * dcrId/dcrTime and rasId/rasTime hold the last values the server returned for each list,
     * start at 0 and go back with each request.
     */
    private int dcrId = 0;
    private int rasId = 0;
    private int dcrTime = 0;
    private int rasTime = 0;
    /**
     * Last unread count from the server, also sent with each request.
     */
    private int unreadNum = 0;
    /**
     * Set in onDestroy so late callbacks stop rescheduling.
     */
    private boolean destroyed = false;

    /**
     * Runs on the thread that created the service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_SYNC_DATA is handled; any other what value is ignored.
            switch (msg.what) {
                case MSG_SYNC_DATA:
                    syncData();
                    break;
            }
        }
    };

    private static final int MSG_SYNC_DATA = 100;

    /**
     * onStartCommand turns this action into an immediate sync and restarts the poll.
     */
    public static Intent createSyncIntent(Context context) {
        Intent intent = new Intent(context, AppService.class);
        intent.setAction("com.cyvaza.cytetia.syncdata");
        return intent;
    }

    /**
     * PushReceiver wraps this intent in the notification's pending intent, so a tap delivers the
     * url here.
     */
    public static Intent createPushIntent(Context context, String url) {
        Intent intent = new Intent(context, AppService.class);
        intent.setAction("com.cyvaza.cytetia.pushmessage");
        intent.putExtra("url", url);
        return intent;
    }

    private void syncData() {
        // A request already in flight books the next poll itself, so returning here loses no poll.
        if (syncing) {
            return;
        }

        // When no user is logged in it returns without scheduling, which stops the loop until
        // another sync intent arrives.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        // In the background no request is made; the next check is booked for 60 seconds later.
        if (App.getApp().isAppBackground()) {//处于后台的时候不要调用接口
            Logger.debug("app 处于后台");
            scheduleSync();
            return;
        }

        syncing = true;
        Logger.debug("syncData");
        AppInitializer.syncData(dcrId, dcrTime, rasId, rasTime, unreadNum, new HttpCallback<MessageSyncData>() {
            @Override
            public void onSuccess(int status, String message, MessageSyncData data) {
                // Cleared first so the next scheduled run is not blocked.
                syncing = false;
                MessageUnreadNum num = data.getMsgNum();
                if (num != null) {
                    int unReadNum = num.getUnReadNum();
                    unreadNum = num.getUnReadNum();
                    Logger.debug("unreadNum = %d", unReadNum);
                    // The unread count is stored in AccountManager and also kept to send with the
                    // next request.
                    AccountManager.getInstance().setUnreadNum(unReadNum);
                } else {
                    Logger.debug("MessageUnreadNum is null");
                }
                MessageCatchBaby messageCatchBaby = data.getRasIdLast();
                if (messageCatchBaby != null) {
                    // rasId and rasTime advance even in the background, where the list is dropped
                    // without display.
                    rasId = messageCatchBaby.getRasId();
                    rasTime = messageCatchBaby.getTime();
                    List<CatchBabyInfo> list = messageCatchBaby.getList();
                    if (App.getApp().isAppBackground()) {
                        Logger.debug("app 在后台");

                    } else {
                        Logger.debug("app 在前台");
                        showCatchBabyNotifications(list);
                    }
                }

                MessageCatchDoll messageCatchDoll = data.getDcrIdLast();
                if (messageCatchDoll != null) {
                    // The dcr list follows the same rule: its id and time advance, and the list is
                    // shown only in the foreground.
                    dcrId = messageCatchDoll.getDcrId();
                    dcrTime = messageCatchDoll.getTime();
                    List<CatchDollInfo> list = messageCatchDoll.getList();
                    Logger.debug("MessageCatchDoll dcrId=%d, list size: %d", dcrId, ListUtils.size(list));
                    if (App.getApp().isAppBackground()) {
                        Logger.debug("app 在后台");
                    } else {
                        Logger.debug("app 在前台");
                        showCatchDollNotifications(list);
                    }
                } else {
                    Logger.debug("MessageCatchDoll is null");
                }

                // The delay is chosen from the foreground state at this moment.
                scheduleSync();
            }

            @Override
            public void onFailure(Throwable error) {
                Logger.debug("on fail: " + error.getMessage());
                // On failure the stored values stay unchanged, so the next poll repeats the same
                // request.
                syncing = false;
                scheduleSync();
            }
        });
    }

    /**
     * 处理推送通知的点击事件
     */
    private void onPushMessageClick(Intent intent) {
        Logger.debug("onPushMessageNotificationClick");
        String url = intent.getStringExtra("url");
        // Falls back to the scheme's home url, the same default PushReceiver uses.
        url = TextUtils.isEmpty(url) ? getApplication().getResources().getString(R.string.scheme) + "://home" : url;
        MainActivity.startFromUri(getApplicationContext(), url);
    }

    /**
     * 抓娃娃时的通知
     */
    private void showCatchBabyNotifications(List<CatchBabyInfo> list) {
        // Each entry that has a user shows one toast; entries without a user are skipped.
        if (!ListUtils.isEmpty(list)) {
            UserInfoEntity user;
            for (CatchBabyInfo ri : list) {
                user = ri.getUserInfo();
                if (user != null) {
                    CatchToast.show(getApplicationContext(), user, ri.getTipText());
                }
            }
        }
    }

    private void scheduleSync() {
        // A request that finishes after onDestroy schedules nothing.
        if (destroyed) {
            return;
        }
        long delayTime;
        // Example: the foreground polls every 5 s (5 * 1000 ms), the background every 60 s (60 *
        // 1000 ms).
        if (App.getApp().isAppBackground()) {
            delayTime = 60 * 1000;
        } else {
            delayTime = 5 * 1000;
        }
        // Removing first keeps at most one pending sync message, so repeated calls never stack
        // polls.
        handler.removeMessages(MSG_SYNC_DATA);
        handler.sendEmptyMessageDelayed(MSG_SYNC_DATA, delayTime);
    }

    /**
     * 抓公仔时的通知
     */
    private void showCatchDollNotifications(List<CatchDollInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            UserInfoEntity user;
            for (CatchDollInfo di : list) {
                // Entries for the dm id currently open in BaseGameActivity get no toast.
                if (di.getDmId() == BaseGameActivity.currentDmId) {
                    continue;
                }
                user = di.getUserInfo();
                if (user != null) {
                    CatchToast.show(getApplicationContext(), user, di.getTipText());
                }
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through start intents; binding yields no interface.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Set before the messages are removed, so a callback that arrives later can't add one
        // back.
        destroyed = true;
        handler.removeMessages(MSG_SYNC_DATA);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing action does nothing beyond the default return.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return super.onStartCommand(intent, flags, startId);
        }

        String act = intent.getAction();
        if (TextUtils.equals("com.cyvaza.cytetia.pushmessage", act)) {
            onPushMessageClick(intent);
        } else if (TextUtils.equals("com.cyvaza.cytetia.syncdata", act)) {
            // Drops any pending delayed sync and queues one at once; syncing still skips it if a
            // request is in flight.
            handler.removeMessages(MSG_SYNC_DATA);
            handler.sendEmptyMessage(MSG_SYNC_DATA);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
