package com.prirara.module.sdk.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.prirara.module.kit.tools.SystemKit;

/**
 * Device states that stop the SDK's requests.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * True while the user has restricted the app's background data (Data Saver).
     */
    public static boolean isRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) SystemKit.getSystemService(context,
                Context.CONNECTIVITY_SERVICE);
        try {
            return manager != null && manager.getRestrictBackgroundStatus()
                    == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        } catch (Throwable e) {
            return false;
        }
    }
}
