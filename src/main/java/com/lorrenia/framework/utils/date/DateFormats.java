package com.lorrenia.framework.utils.date;

/**
 * Date patterns of {@link DateUtils}.
 */
public final class DateFormats {

    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    private DateFormats() {
    }
}
