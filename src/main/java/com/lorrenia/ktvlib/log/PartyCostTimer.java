/*
 * A process-wide singleton that stores an elapsed time as the cost_time log parameter. Call
 * setStartTime first, then call recordCostTime with a later timestamp from the same clock.
 */
package com.lorrenia.ktvlib.log;

import java.util.HashMap;

public class PartyCostTimer extends BaseLogParams {
    private long startTime;

    private static PartyCostTimer instance;

    private PartyCostTimer() {
    }

    /**
     * The instance is created lazily and without synchronization. After clearInstance, the next
     * call builds a fresh object with no params and a start time of zero.
     */
    public static PartyCostTimer getInstance() {
        if (instance == null) {
            instance = new PartyCostTimer();
        }
        return instance;
    }

    public void setStartTime(long millis) {
        startTime = millis;
    }

    public void recordCostTime(long millis) {
        // Whole seconds, truncated: startTime 1000 and millis 3999 give 2.
        putParam("cost_time", (millis - startTime ) / 1000L);
    }

    public void clearInstance() {
        instance = null;
    }

    public void putParam(String key, Object param) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, param);
    }
}
