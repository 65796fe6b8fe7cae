package com.lorrenia.quasato.util;

import android.content.Context;

import com.lorrenia.framework.log.model.LogRecordBean;

/**
 * Opens pages from the chart screens.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    public static void openUserProfile(Context context, String userId, LogRecordBean logRecordBean) {
        ActivityJumpUtil.openProfile(context, userId, logRecordBean);
    }
}
