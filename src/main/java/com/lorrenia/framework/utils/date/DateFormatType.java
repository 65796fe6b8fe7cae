package com.lorrenia.framework.utils.date;

/**
 * Date patterns of {@link DateFormatUtils#format}.
 */
public enum DateFormatType {
    YYYY_MM_DD("yyyy-MM-dd");

    private final String pattern;

    DateFormatType(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
