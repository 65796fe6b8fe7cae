package com.lorrenia.framework.utils.time;

/**
 * Date patterns of {@link TimeUtils#format}.
 */
public enum TimeFormat {
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm");

    private final String pattern;

    TimeFormat(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
