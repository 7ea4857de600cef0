/*
 * Decides, at the start of each touch, whether to hide the soft keyboard. It hides the keyboard
 * only when an EditText has focus and the touch lands outside that field and outside every visible
 * view in the id list. Hit tests use screen coordinates, so views in different parents compare
 * correctly. The caller must feed touch events in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when a touch starts outside the focused EditText and outside the given
 * views (buttons that act on the input keep the keyboard until they run).
 */
public class KeyboardHelper {

    private final Activity mActivity;
    private final int[] mViewIds;

    public KeyboardHelper(Activity activity, int[] viewIds) {
        mActivity = activity;
        // A null id list is treated as empty, so the loop below needs no null check.
        mViewIds = viewIds == null ? new int[0] : viewIds;
    }

    /**
     * Returns true when the keyboard was hidden.
     */
    public boolean handleTouch(MotionEvent ev) {
        // Only ACTION_DOWN is examined, so a drag that starts inside the field and moves out never
        // hides the keyboard.
        if (ev == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View focused = mActivity.getCurrentFocus();
        if (!(focused instanceof EditText)) {
            return false;
        }
        // Raw coordinates are relative to the screen, which matches getLocationOnScreen in
        // isInside.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (isInside(focused, x, y)) {
            return false;
        }
        for (int id : mViewIds) {
            View v = mActivity.findViewById(id);
            // Invisible and gone views are skipped, because a hidden button at that spot cannot be
            // the touch target.
            if (v != null && v.getVisibility() == View.VISIBLE && isInside(v, x, y)) {
                return false;
            }
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        return true;
    }

    /**
     * Builds the view's screen rectangle from its location and size. Rect.contains excludes the
     * right and bottom edges.
     */
    private static boolean isInside(View view, int rawX, int rawY) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        Rect rect = new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
        return rect.contains(rawX, rawY);
    }
}
