package com.lorrenia.quasato.share;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.framework.utils.DeepLinkHandler;

/**
 * Opens a target the server gives as a pair of links: the app's own link when there is one, else the
 * web page.
 */
public final class JumpLinkHelper {

    private JumpLinkHelper() {
    }

    public static void open(Context context, String h5Link, String deepLink) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(deepLink)) {
            DeepLinkHandler.INSTANCE.openUrl(context, deepLink);
        } else if (!TextUtils.isEmpty(h5Link)) {
            DeepLinkHandler.INSTANCE.openUrl(context, h5Link);
        }
    }
}
