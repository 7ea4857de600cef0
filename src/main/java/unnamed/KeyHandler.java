/*
 * Implements double back to exit for one activity, keeping the time of the last counted back press
 * inside the handler.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.events.DoubleClickExitEvent;

/**
 * Double back to exit: the first back press shows a hint, a second one within 2 s finishes the
 * activity.
 */
public class KeyHandler {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    private long mLastBackTime;

    public KeyHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeat events from holding the key are ignored, so a long press cannot count as two
        // presses. Returning false leaves other keys to the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK || (event != null && event.getRepeatCount() > 0)) {
            return false;
        }
        long now = System.currentTimeMillis();
        // With presses at 0 ms and 1500 ms, the second press exits. With presses at 0 ms and 2500
        // ms, the second only shows the hint again and starts a new window.
        if (now - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = now;
            ToastUtils.show(mActivity, mActivity.getString(R.string.press_again_to_exit));
        } else {
            // Reset so that a press right after this one starts a fresh pair.
            mLastBackTime = 0;
            EventBusHelper.post(new DoubleClickExitEvent());
            mActivity.finish();
        }
        return true;
    }
}
