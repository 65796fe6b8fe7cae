package com.lorrenia.framework.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time checks and formatting on epoch milliseconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The current time in UTC milliseconds (epoch time does not depend on the time zone).
     */
    public static long currentUtcMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Whether less than duration has passed since time.
     */
    public static boolean isWithin(long time, long duration) {
        return System.currentTimeMillis() - time < duration;
    }

    public static boolean isWithinDuration(long time, long duration) {
        return isWithin(time, duration);
    }

    /**
     * Whether at least interval has passed since lastTime.
     */
    public static boolean isIntervalPassed(long lastTime, long interval) {
        return System.currentTimeMillis() - lastTime >= interval;
    }

    public static String format(long time, TimeFormat format) {
        return new SimpleDateFormat(format.getPattern(), Locale.getDefault()).format(new Date(time));
    }

    public static String formatTime(long time, TimeFormat format) {
        return format(time, format);
    }
}
