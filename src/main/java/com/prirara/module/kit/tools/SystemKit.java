package com.prirara.module.kit.tools;

import android.app.KeyguardManager;
import android.content.Context;
import android.webkit.WebSettings;

/**
 * System services and device facts, each lookup failing to null or false.
 */
public final class SystemKit {

    private static String userAgent;

    private SystemKit() {
    }

    public static Object getSystemService(Context context, String name) {
        try {
            return context == null ? null : context.getSystemService(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) getSystemService(context, Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }

    /**
     * The WebView user agent, read once; the system property http.agent when WebView has none.
     */
    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }
}
