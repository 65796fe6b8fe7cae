package com.lorrenia.quasato.share.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.share.model.ShareType;

/**
 * Which share channels the pages offer as their own buttons: those whose app is installed on this
 * device.
 */
public final class ShareConfig {

    private ShareConfig() {
    }

    /**
     * Whether shares can go straight to WhatsApp.
     */
    public static boolean isWhatsappEnabled() {
        return isInstalled(ShareType.TYPE_WHATSAPP.getPackageName());
    }

    public static boolean isFacebookEnabled() {
        return isInstalled(ShareType.TYPE_FACEBOOK.getPackageName());
    }

    private static boolean isInstalled(String packageName) {
        Context context = App.INSTANCE;
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
