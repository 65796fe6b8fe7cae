package com.prirara.module.sdk.sdk.advloader;

import com.meldabex.adv.help.init.MagicSdk;
import com.prirara.module.kit.Log;
import com.prirara.module.kit.ModuleKit;
import com.prirara.module.sdk.report.error.AdErrorLogger;
import com.prirara.module.sdk.sdk.entity.AdvGroup;

/**
 * What is done with an ad group as it comes and as its ads are used.
 */
public final class AdvGroupUtils implements ModuleKit {

    private AdvGroupUtils() {
    }

    /**
     * Stamps a group that has just come with the time it came, which its expiry counts from.
     */
    public static void handle(AdvGroup group) {
        if (group != null && group.loadTime == 0) {
            group.loadTime = System.currentTimeMillis();
        }
    }

    public static void cacheGroup(AdvGroup group) {
        if (group != null) {
            handle(group);
            CaptureStatusMap.getInstance().put(MagicSdk.getAppContext(), group);
        }
    }

    /**
     * An ad for an app that is already installed is not shown; the server hears of it.
     */
    public static void reportInstalled(String pkg, String key) {
        AdErrorLogger.logInstalled(MagicSdk.getAppContext(), key);
    }

    public static void recordApplied(int mid, String key) {
        Log.d(TAG, "straight-off ad " + key + " used for mid " + mid);
    }
}
