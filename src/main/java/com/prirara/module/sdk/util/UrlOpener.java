package com.prirara.module.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prirara.module.kit.Log;
import com.prirara.module.kit.ModuleKit;

/**
 * Opens a link with the app that handles it (a browser, a store); pkg is the app the link is
 * about, for the log.
 */
public final class UrlOpener implements ModuleKit {

    private UrlOpener() {
    }

    public static boolean open(Context context, String pkg, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "open " + url + " for " + pkg, e);
            return false;
        }
    }
}
