/*
 * Forwards each call to ToastUtils; both show overloads and showToast end in the same
 * ToastUtils.show(context, text).
 */
package unnamed;

import android.content.Context;

/**
 * Second name of ToastUtils used by ShareHelper.
 */
public class ToastUtil {

    public static void show(String text) {
        ToastUtils.show(text);
    }

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void showToast(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
