package com.lorrenia.quasato.util;

import android.content.Context;

import com.lorrenia.framework.log.model.LogRecordBean;

/**
 * Opens pages from the song detail page.
 */
public final class PageLauncher {

    private PageLauncher() {
    }

    public static void openUserPage(Context context, String userId, LogRecordBean logRecordBean) {
        ActivityJumpUtil.openProfile(context, userId, logRecordBean);
    }
}
