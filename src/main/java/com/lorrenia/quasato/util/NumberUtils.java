package com.lorrenia.quasato.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats counts, sizes and times for display.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Counts as shown in lists: 999, 1.2K, 3.4M, 1.1B; one decimal, dropped when it is zero.
     */
    public static String formatCount(double count) {
        if (count < 1000) {
            return String.valueOf((long) count);
        }
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        value = Math.floor(value * 10) / 10;
        String text = value == Math.floor(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
        return text + units[unit];
    }

    public static String formatCount(int count) {
        return formatCount((double) count);
    }

    public static String formatNumber(int count) {
        return formatCount((double) count);
    }

    /**
     * Byte sizes: 512 B, 1.5 KB, 12.3 MB, 1.0 GB.
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static String formatFileSize(Long bytes) {
        return formatSize(bytes == null ? 0L : bytes);
    }

    public static String formatFileSize(double bytes) {
        return formatSize((long) bytes);
    }

    public static String formatTime(long time) {
        return formatTime(false, time);
    }

    /**
     * A point in time (seconds, or milliseconds when it is that large). clockOnly gives the time of
     * day ("09:05"); otherwise how long ago: "just now", "5m", "3h", "2d", then the date.
     */
    public static String formatTime(boolean clockOnly, long time) {
        long millis = time > 100000000000L ? time : time * 1000;
        if (clockOnly) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
        }
        long elapsed = Math.max(0, System.currentTimeMillis() - millis) / 1000;
        if (elapsed < 60) {
            return "just now";
        }
        if (elapsed < 3600) {
            return (elapsed / 60) + "m";
        }
        if (elapsed < 86400) {
            return (elapsed / 3600) + "h";
        }
        if (elapsed < 7 * 86400) {
            return (elapsed / 86400) + "d";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A recording's grade (S, A, ...) as it follows a title: after a space, in the given colour
     * and at sizeDp.
     */
    public static CharSequence buildColoredText(String grade, int color, int sizeDp) {
        SpannableString text = new SpannableString(" " + grade);
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static CharSequence formatGrade(String grade, int color, int sizeDp) {
        return buildColoredText(grade, color, sizeDp);
    }
}
