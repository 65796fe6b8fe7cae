package com.lorrenia.framework.utils.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates, and rewrites a date of {@link DateFormatType#YYYY_MM_DD} in the user's locale.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String format(Long millis, DateFormatType type) {
        return new SimpleDateFormat(type.getPattern(), Locale.US).format(new Date(millis));
    }

    /**
     * The date in the locale's style (a java.text.DateFormat style: 0 full, 1 long, 2 medium,
     * 3 short); text that is no such date comes back unchanged.
     */
    public static String formatDateString(String date, int style) {
        try {
            Date parsed = new SimpleDateFormat(DateFormatType.YYYY_MM_DD.getPattern(), Locale.US).parse(date);
            return DateFormat.getDateInstance(style, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
