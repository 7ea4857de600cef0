/*
 * Each call reads the display metrics of the system Resources afresh; nothing is cached.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Screen size in pixels, read from the system display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
