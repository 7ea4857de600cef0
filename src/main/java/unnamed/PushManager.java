/*
 * Lazily created singleton that initializes the push SDK on the first start and later resumes it
 * if it was stopped. The initialized flag only ever goes from false to true, so a stop followed by
 * a start resumes the SDK instead of initializing it again.
 */
package unnamed;

import android.content.Context;

import com.cyvaza.cytetia.App;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts and stops the push service for the logged-in user. Messages arrive through PushReceiver.
 */
public class PushManager {

    private static PushManager instance;

    private boolean initialized = false;

    /**
     * synchronized, so two threads asking at once cannot create two instances.
     */
    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private PushManager() {
    }

    public void start() {
        Context context = App.getContext();
        if (!initialized) {
            JPushInterface.init(context);
            initialized = true;
            Logger.debug("push started");
        } else if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
            Logger.debug("push resumed");
        }
    }

    /**
     * Safe to call when start never ran.
     */
    public void stop() {
        if (initialized) {
            JPushInterface.stopPush(App.getContext());
            Logger.debug("push stopped");
        }
    }
}
