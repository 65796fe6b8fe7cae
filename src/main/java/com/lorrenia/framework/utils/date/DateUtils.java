package com.lorrenia.framework.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to text and back; a date alone is written as {@link DateFormats#YYYY_MM_DD}.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DateFormats.YYYY_MM_DD, Locale.US).format(date);
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }
}
