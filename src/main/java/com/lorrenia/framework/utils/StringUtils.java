package com.lorrenia.framework.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.Locale;

/**
 * Static helpers for strings: empty checks, lenient number parsing (a bad number gives 0), short
 * display forms of counts, and spans over a part of a text.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    /** True when the text holds something other than blanks. */
    public static boolean hasText(CharSequence str) {
        return str != null && str.toString().trim().length() > 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String safeString(String str) {
        return nullToEmpty(str);
    }

    public static String safeText(String str) {
        return nullToEmpty(str);
    }

    public static String toDisplayText(String str) {
        return nullToEmpty(str);
    }

    // ---- numbers: null, blank or malformed text gives 0

    public static long toLong(String str) {
        if (str == null) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long parseLong(String str) {
        return toLong(str);
    }

    public static long string2Long(String str) {
        return toLong(str);
    }

    public static long parseUserId(String userId) {
        return toLong(userId);
    }

    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String str) {
        return toInt(str);
    }

    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        try {
            Integer.parseInt(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A user id as the pages take it: its digits only, "" for none. */
    public static String normalizeId(String userId) {
        return toLong(userId) == 0L ? "" : String.valueOf(toLong(userId));
    }

    public static String formatUserId(String userId) {
        return normalizeId(userId);
    }

    /** A duration in seconds ("90") as shown: "1:30". */
    public static String parseDuration(String seconds) {
        long total = toLong(seconds);
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }

    // ---- short display forms of counts: 999, 1.2K, 3.4M, 5.6B

    public static String convert(long count) {
        if (count < 1000L) {
            return String.valueOf(count);
        }
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        while (value >= 1000d && unit < units.length - 1) {
            value /= 1000d;
            unit++;
        }
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10d) / 10d);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    public static String formatCount(long count) {
        return convert(count);
    }

    public static String formatCount(String count) {
        return convert(toLong(count));
    }

    public static String formatNumber(long count) {
        return convert(count);
    }

    public static String formatNumber(String count) {
        return convert(toLong(count));
    }

    /** A byte count as shown, e.g. 1536 gives "1.5K". */
    public static String formatSize(long bytes) {
        if (bytes < 1024L) {
            return bytes + "";
        }
        String[] units = {"K", "M", "G", "T"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024d && unit < units.length - 1) {
            value /= 1024d;
            unit++;
        }
        return String.format(Locale.US, "%.1f", value) + units[unit];
    }

    // ---- substrings that never throw

    public static String substring(String str, int start, int end) {
        if (str == null) {
            return "";
        }
        int from = Math.max(0, Math.min(start, str.length()));
        int to = Math.max(from, Math.min(end, str.length()));
        return str.substring(from, to);
    }

    public static String subString(String str, int start, int end) {
        return substring(str, start, end);
    }

    public static String safeSubstring(String str, int start, int end) {
        return substring(str, start, end);
    }

    /** Drops the query and fragment of a url: "http://h/p?a=1" gives "http://h/p". */
    public static String removeUrlParams(String url) {
        if (url == null) {
            return null;
        }
        int cut = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            cut = query;
        }
        if (fragment >= 0 && fragment < cut) {
            cut = fragment;
        }
        return url.substring(0, cut);
    }

    // ---- spans

    /**
     * Colours each occurrence of keyword in text with the colour resource colorRes.
     * With ignoreCase the keyword matches in any case.
     */
    public static SpannableStringBuilder highlightKeyword(String text, String keyword, int colorRes, boolean ignoreCase) {
        return highlightKeywordInColor(text, keyword, ResourceUtils.getColor2(colorRes), ignoreCase);
    }

    /** Colours each occurrence of keyword in text with the colour value color. */
    public static SpannableStringBuilder highlightKeywordInColor(String text, String keyword, int color, boolean ignoreCase) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return builder;
        }
        int length = keyword.length();
        int from = 0;
        while (from + length <= text.length()) {
            if (text.regionMatches(ignoreCase, from, keyword, 0, length)) {
                builder.setSpan(new ForegroundColorSpan(color), from, from + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from += length;
            } else {
                from++;
            }
        }
        return builder;
    }

    public static SpannableStringBuilder highlight(String text, String keyword, int colorRes, boolean ignoreCase) {
        return highlightKeyword(text, keyword, colorRes, ignoreCase);
    }

    /** Gives each occurrence of keyword in text the typeface style (Typeface.BOLD ...). */
    public static SpannableStringBuilder highlight(String text, String keyword, int style) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return builder;
        }
        int from = text.indexOf(keyword);
        while (from >= 0) {
            builder.setSpan(new StyleSpan(style), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(keyword, from + keyword.length());
        }
        return builder;
    }

    /**
     * Gives the first occurrence of word in origin the typeface style (Typeface.BOLD ...) and span.
     * A builder passed as origin keeps its spans and is returned.
     */
    public static SpannableStringBuilder applySpan(CharSequence origin, String word, int style, Object span) {
        SpannableStringBuilder builder = origin instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) origin : new SpannableStringBuilder(origin == null ? "" : origin);
        if (word != null) {
            int start = builder.toString().indexOf(word);
            if (start >= 0) {
                setBuilderStyle(builder, start, start + word.length(), style);
                builder.setSpan(span, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static SpannableStringBuilder setClickSpan(SpannableStringBuilder builder, int start, int end, ClickableSpan span) {
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Colours start..end with the colour resource colorRes. */
    public static SpannableStringBuilder setTextColor(SpannableStringBuilder builder, int start, int end, int colorRes) {
        builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Colours start..end with the colour resource colorRes. */
    public static SpannableStringBuilder setColorSpan(SpannableStringBuilder builder, int start, int end, int colorRes) {
        return setTextColor(builder, start, end, colorRes);
    }

    /** Sets start..end to size dp. */
    public static SpannableStringBuilder setSizeSpan(SpannableStringBuilder builder, int start, int end, int size) {
        builder.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Sets the first occurrence of word in origin to size dp. */
    public static SpannableStringBuilder setTextSize(String origin, String word, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(origin == null ? "" : origin);
        if (origin != null && word != null) {
            int start = origin.indexOf(word);
            if (start >= 0) {
                setSizeSpan(builder, start, start + word.length(), size);
            }
        }
        return builder;
    }

    /** Gives start..end of text the typeface style (Typeface.BOLD ...). */
    public static SpannableStringBuilder setStyle(CharSequence text, int start, int end, int style) {
        return setBuilderStyle(new SpannableStringBuilder(text == null ? "" : text), start, end, style);
    }

    public static SpannableStringBuilder setBuilderStyle(SpannableStringBuilder builder, int start, int end, int style) {
        builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
