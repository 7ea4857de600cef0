/*
 * Starts a share through the share library's static entry point and adapts that library's state
 * callbacks onto the app's own ShareListener.
 */
package unnamed;

import android.app.Activity;

import com.liulishuo.share.ShareLoginSDK;
import com.liulishuo.share.content.ShareContent;

/**
 * Sends share content to a social platform through the share service (com.liulishuo.share) and
 * reports the outcome to the listener. Types: "QQ_FRIEND", "QQ_ZONE", "WEIXIN_FRIEND",
 * "WEIXIN_FRIEND_ZONE", "WEIBO_TIME_LINE".
 */
public class ShareManager {

    public static void share(Activity activity, String type, ShareContent content, final ShareListener listener) {
        // Each library callback forwards to listener only when listener is non-null, so passing
        // null still starts the share but reports no outcome.
        ShareLoginSDK.share(activity, type, content, new ShareLoginSDK.ShareStateListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * Share outcome; every method does nothing unless overridden.
     */
    public static class ShareListener {
        public void onSuccess() {
        }

        public void onError(String msg) {
        }

        public void onCancel() {
        }
    }
}
