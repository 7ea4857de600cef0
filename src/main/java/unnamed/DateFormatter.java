/*
 * Formats a Unix timestamp in seconds as month-day hour:minute text in the default time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public static String formatTimestamp(int timestamp) {
        // Widening to long before multiplying avoids int overflow; 1700000000 seconds becomes
        // 1700000000000 ms.
        return dateTimeFormat.format(new Date(((long)timestamp) * 1000l));
    }
}
