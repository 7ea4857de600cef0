/*
 * Turns event reports into debug log lines; onEvent and trackEvent forward to track, and the
 * context argument is never used.
 */
package unnamed;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's event reporting: it only logs the event id.
 */
public class Analytics {

    public static void track(Context context, String eventId) {
        Logger.debug("Analytics event: " + eventId);
    }

    public static void onEvent(Context context, String eventId) {
        track(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        track(context, eventId);
    }
}
