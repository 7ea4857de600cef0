// Stand-in for the JPush push service SDK (cn.jpush.android.api.JPushInterface, not on Maven Central): plain stand-in.
// It holds the SDK's intent actions and extras and a local started/stopped state; no remote push is received.
// A test or tool delivers a message by broadcasting ACTION_MESSAGE_RECEIVED with EXTRA_* extras to PushReceiver.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE_KEY";

    private static boolean initialized;
    private static boolean stopped = true;

    public static synchronized void init(Context context) {
        // Only the local flags change here; the JPush SDK's init also starts its push service and
        // registers the device with the JPush servers, and nothing like that happens in this stub.
        initialized = true;
        stopped = false;
    }

    public static synchronized void resumePush(Context context) {
        if (initialized) {
            stopped = false;
        }
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }
}
