package com.lorrenia.common.utils;

import android.content.Context;

/**
 * Whether notifications are shown on a light background (see {@link ThemeUtils}).
 */
public final class NotificationThemeUtils {

    private NotificationThemeUtils() {
    }

    public static boolean isLightTheme(Context context) {
        return !ThemeUtils.isDarkNotificationTheme(context);
    }
}
