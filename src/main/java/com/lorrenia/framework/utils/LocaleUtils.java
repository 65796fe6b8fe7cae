package com.lorrenia.framework.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * The direction of the app's current language.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** True when the current language is written right to left (Arabic, Hebrew, Urdu...). */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
