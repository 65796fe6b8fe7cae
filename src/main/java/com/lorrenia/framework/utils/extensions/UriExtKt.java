/*
 * Parsing helpers that turn strings into a Uri, a query value, an int or a long, and return null
 * or 0 instead of throwing. Null or blank input short-circuits before any parsing.
 */
package com.lorrenia.framework.utils.extensions;

import android.net.Uri;

import com.lorrenia.framework.utils.LogUtils2;

import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

public final class UriExtKt {
    @Nullable
    public static final Uri toUriOrNull(@Nullable String text) {
        if (text != null && !StringsKt.isBlank(text)) {
            Uri uri;
            try {
                uri = Uri.parse(text);
            } catch (Exception e) {
                // A parse failure is logged and turned into null rather than propagated.
                LogUtils2.logException("", e);
                uri = null;
            }

            return uri;
        } else {
            return null;
        }
    }

    @Nullable
    public static final String getQueryParameterOrNull(@Nullable Uri uri, @Nullable String name) {
        String value;
        // An empty name returns null without asking the Uri; any exception from the lookup also
        // ends as null.
        if (uri != null && name != null && name.length() != 0) {
            value = null;

            try {
                value = uri.getQueryParameter(name);
            } catch (Exception e) {
                //ignoring
            }

            return value;
        } else {
            return null;
        }
    }

    public static final int toIntOrZero(@Nullable String text) {
        if (text == null || StringsKt.isBlank(text)) {
            return 0;
        } else {
            int value;
            try {
                // Text that is not an int, such as "12a" or "3000000000", gives 0, the same as
                // blank input.
                value = Integer.parseInt(text);
            } catch (Exception e) {
                value = 0;
            }

            return value;
        }
    }
    public static final long toLongOrZero(@Nullable String text) {
        if (text != null) {
            // toLongOrNull gives null for text that is not a valid long, so "" or "x1" returns 0.
            Long parsed = StringsKt.toLongOrNull(text);
            if (parsed != null) {
                return parsed;
            }
        }

        return 0L;
    }

    public static final long simpleParseLong(@Nullable String text) {
        return toLongOrZero(text);
    }
}
