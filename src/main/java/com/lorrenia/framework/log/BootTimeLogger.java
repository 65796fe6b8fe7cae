/*
 * Reports app start-up durations as "splash" performance events keyed by boot kind, and echoes
 * each value to the local debug log.
 */
package com.lorrenia.framework.log;

import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.LogUtils2;

import java.util.HashMap;

public class BootTimeLogger {

    private static final String TAG = BootTimeLogger.class.getSimpleName();

    public static void logColdBootTime(long coldBoot) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("cold_boot_time", coldBoot);

        EventLogger.getInstance().logPerformance("splash", params);

        LogUtils2.log(TAG, "cold boot time=" + coldBoot);

        // Only cold starts also emit an app_launch load event, which reuses the same value under
        // loading_time.
        EventLogger.getInstance().sendLog("app_launch", "load", null, null, CollectionUtils.mapOf("loading_time", coldBoot));
    }


    public static void logHotBootTime(long hotBoot) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("hot_boot_time", hotBoot);

        EventLogger.getInstance().logPerformance("splash", params);

        LogUtils2.log(TAG, "hot boot time=" + hotBoot);
    }
}
