/*
 * Sends messages to android.util.Log under one tag: log writes at info level and debug at debug
 * level.
 */
package unnamed;

import android.util.Log;

/**
 * android.util.Log wrapper with one tag; the format variants use String.format.
 */
public class Logger {

    private static final String TAG = "cytetia";

    public static void log(String msg) {
        // String.valueOf turns null into the text "null", so a null message is logged as that text
        // instead of being passed on.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String format, Object... args) {
        log(format(format, args));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String format, Object... args) {
        debug(format(format, args));
    }

    private static String format(String format, Object... args) {
        // With no arguments the text is used as is, so a stray percent sign in a plain message is
        // not parsed.
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
