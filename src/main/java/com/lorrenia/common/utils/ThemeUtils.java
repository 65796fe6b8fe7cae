package com.lorrenia.common.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the system shows notifications on a dark background: it does in night mode.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static boolean isDarkNotificationTheme(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
