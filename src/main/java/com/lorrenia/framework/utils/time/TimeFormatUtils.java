package com.lorrenia.framework.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Formats a time given in any unit with a date pattern.
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    public static String formatTime(long time, TimeUnit unit, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(unit.toMillis(time)));
    }
}
