/*
 * Receives JPush broadcasts and logs each one with a dump of its extras. For custom messages it
 * also builds a system notification when the user's settings allow it. onReceive dispatches by
 * action, and only the message-received action goes on to processCustomMessage. That method parses
 * the JSON extra and shows a notification only when the target uid is absent, non-positive or the
 * logged-in user's. It picks a url, and tapping the notification starts AppService with that url.
 * Settings are reloaded for the current account on every broadcast, before dispatch.
 */
package com.cyvaza.cytetia.core.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.service.AppService;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.Logger;
import unnamed.UserSettings;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Kept between broadcasts, but reassigned at the start of each onReceive before it is read.
     */
    private UserSettings settings;

    /**
     * Builds multi-line log text from the bundle, reading each key with the getter that matches
     * its known type. The notification id is read as an int and the connection flag as a boolean.
     * The JSON extra is expanded into one line per inner key, and every other key is read with
     * getString.
     */
    private static String dumpExtras(Bundle extras) {
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + extras.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + extras.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds nothing to the dump, and neither does one that fails to
                // parse.
                if (TextUtils.isEmpty(extras.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.debug("This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(extras.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Example: an extra of {"uId":5,"url":"x"} gives two lines, each labelled
                        // with the outer extra key and showing one inner key and its value, such
                        // as "uId - 5".
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.debug("Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + extras.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * 处理推送过来的自定义消息事件
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        Logger.debug("processCustomMessage");
        // Without the extra there is no target uid or url, so no notification is shown.
        if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
            Logger.debug("extras is empty");
            return;
        }
        try {
            JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

            // A missing uId leaves 0, which counts as a message for every user.
            int uid = 0;
            if (json.has("uId")) {
                uid = json.getInt("uId");
            }

            int myuid = AccountManager.getInstance().getUid();

            Logger.debug("uid=%d, myuid=%d", uid, myuid);

            // Example: uId 42 with logged-in uid 42 shows the notification, and uId 42 with uid 7
            // drops it. A uId of 0 or -1 shows it for anyone.
            if (uid <= 0 || (myuid == uid)) {
                // The default target is the app's own scheme with the home path, kept when url is
                // missing or empty.
                String url = context.getResources().getString(R.string.scheme) + "://home";
                if (json.has("url")) {
                    String tmp = json.getString("url");
                    if (!TextUtils.isEmpty(tmp)) {
                        url = tmp;
                    }
                }

                Logger.debug("url：%s", url);

                // The tap goes to AppService with the push-message action, whose handler opens
                // this url.
                Intent intent = AppService.createPushIntent(context, url);
                // The id is the current time in seconds, so notifications from different seconds
                // stack; a second one within the same second replaces the first. Each id has its
                // own pending intent, which keeps its own url.
                int notificationId = (int) (System.currentTimeMillis() / 1000);

                // The title serves as both content title and ticker, and the notification clears
                // itself when tapped. Within the same second the request code repeats, so
                // FLAG_UPDATE_CURRENT writes the newer url into the shared pending intent.
                Notification notification = new NotificationCompat.Builder(context)
                        .setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE))
                        .setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE))
                        .setTicker(bundle.getString(JPushInterface.EXTRA_TITLE))
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setWhen(System.currentTimeMillis())
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                        .build();

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, notification);
            }
        } catch (JSONException e) {
            // A malformed extra, or a uId that can't be read as an int, ends here and shows
            // nothing.
            Logger.debug("Get message extra JSON error!");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Everything runs inside a catch-all that logs and drops exceptions, for example one caused
        // by a null bundle.
        try {
            Bundle bundle = intent.getExtras();
            Logger.debug("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));
            // Refreshed on every broadcast, so a change of account or of the notification
            // preference applies to the next message.
            settings = UserSettings.get(AccountManager.getInstance().getSettingsKey());
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                Logger.debug("[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.debug("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // The notification switch is checked only for custom messages; every other action
                // is only logged.
                if (!settings.isNotificationEnabled()) {
                    Logger.debug("[MyReceiver] 没有开启消息通知: ");
                    return;
                }
                Logger.debug("[MyReceiver] 开启了消息通知: ");
                processCustomMessage(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Logger.debug("[MyReceiver] 接收到推送下来的通知");
                // The notification id is read only to be logged.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Logger.debug("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logger.debug("[MyReceiver] 用户点击打开了通知");
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.debug("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.debug("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Actions not matched above are logged and otherwise ignored.
                Logger.debug("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
