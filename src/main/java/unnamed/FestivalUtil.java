/*
 * Each check reads the current local date through now() and compares its month and day against a
 * fixed window. isSpringFestival instead looks up this year's date in SPRING_FESTIVAL and measures
 * the distance in milliseconds.
 */
package unnamed;

import java.util.Calendar;

/**
 * Festival seasons for the game music, by the device's date.
 */
public class FestivalUtil {

    // 春节 (Spring Festival) dates by year, month 1-based
    private static final int[][] SPRING_FESTIVAL = {
            {2018, 2, 16}, {2019, 2, 5}, {2020, 1, 25}, {2021, 2, 12}, {2022, 2, 1}, {2023, 1, 22},
            {2024, 2, 10}, {2025, 1, 29}, {2026, 2, 17}, {2027, 2, 6}, {2028, 1, 26}, {2029, 2, 13},
            {2030, 2, 3}};

    private static Calendar now() {
        return Calendar.getInstance();
    }

    /**
     * 20 to 26 December.
     */
    public static boolean isChristmas() {
        Calendar c = now();
        int day = c.get(Calendar.DAY_OF_MONTH);
        return c.get(Calendar.MONTH) == Calendar.DECEMBER && day >= 20 && day <= 26;
    }

    /**
     * 30 December to 3 January.
     */
    public static boolean isNewYear() {
        Calendar c = now();
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The window spans the change of year, so there are two month cases.
        return (month == Calendar.DECEMBER && day >= 30) || (month == Calendar.JANUARY && day <= 3);
    }

    /**
     * 12 to 14 February.
     */
    public static boolean isValentineDay() {
        Calendar c = now();
        int day = c.get(Calendar.DAY_OF_MONTH);
        return c.get(Calendar.MONTH) == Calendar.FEBRUARY && day >= 12 && day <= 14;
    }

    /**
     * From 7 days before to 15 days after the Spring Festival (through 元宵).
     */
    public static boolean isSpringFestival() {
        Calendar c = now();
        int year = c.get(Calendar.YEAR);
        // A year that is missing from the table gives false.
        for (int[] date : SPRING_FESTIVAL) {
            if (date[0] == year) {
                Calendar festival = Calendar.getInstance();
                // clear() puts the festival at local midnight.
                festival.clear();
                festival.set(date[0], date[1] - 1, date[2]);
                long diffDays = (c.getTimeInMillis() - festival.getTimeInMillis()) / (24L * 60 * 60 * 1000);
                // The window starts 7 days before that midnight. diffDays truncates, so the window
                // ends 15 full days after it: 14 days and 23 hours later gives 14 and counts,
                // while 15 days later gives 15 and does not.
                return c.getTimeInMillis() >= festival.getTimeInMillis() - 7L * 24 * 60 * 60 * 1000 && diffDays < 15;
            }
        }
        return false;
    }
}
