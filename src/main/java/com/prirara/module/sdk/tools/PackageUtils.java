package com.prirara.module.sdk.tools;

import android.content.Context;
import android.text.TextUtils;

/**
 * Installed apps.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
