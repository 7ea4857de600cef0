/*
 * Shows one short toast at a time from any thread, hopping to the main looper when needed and
 * cancelling the previous toast so that a new text replaces it at once instead of queueing behind
 * it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvaza.cytetia.App;

/**
 * Short toasts on the main thread; empty texts are ignored.
 */
public class ToastUtils {

    /**
     * The last toast shown, held so that the next call can cancel it; only touched on the main
     * thread.
     */
    private static Toast sToast;

    public static void show(String text) {
        show(App.getContext(), text);
    }

    public static void show(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread the same call is reposted to the main looper, where it runs the
        // checks again and then shows.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, text);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context is used because the toast ends up in a static field, which then
        // never holds on to an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
