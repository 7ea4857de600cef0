/*
 * Turns an epoch time in seconds into a relative label when it is under a day old, otherwise into
 * a month-day clock string.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in seconds as "刚刚", "N分钟前", "N小时前" or "MM-dd HH:mm".
 */
public class TimeFormatUtils {

    public static String formatTime(long seconds) {
        // Both sides are in seconds; a future time gives a negative diff and so "刚刚", and 5400 s
        // ago gives 5400 / 3600 = "1小时前".
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
