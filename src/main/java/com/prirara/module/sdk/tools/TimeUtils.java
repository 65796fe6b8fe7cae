package com.prirara.module.sdk.tools;

import java.util.Calendar;

/**
 * Days in local time.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The start (local midnight, ms) of the day that time falls in.
     */
    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
