/*
 * Holds the shared timer for a sing selection, created when first asked for. The start is stamped
 * once, recordFinishTime stores the gap as whole seconds capped at 15 under cost_time, and reset
 * discards the instance so the next getInstance starts empty.
 */
package com.lorrenia.ktvlib.log;

import java.util.HashMap;

public class SingTimeTracker extends BaseLogParams {

    private static SingTimeTracker instance;
    private long startTime;


    private SingTimeTracker() {

    }

    public static SingTimeTracker getInstance() {
        if (instance == null) {
            instance = new SingTimeTracker();
        }
        return instance;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void recordFinishTime(long finishTime) {
        // For example, 8 400 ms becomes 8, and any gap over 15 s is logged as 15.
        long time = (finishTime - startTime) / 1000;
        if (time > 15) {
            time = 15;
        }
        putParam("cost_time", time);
    }

    public void reset() {
        instance = null;
    }

    public void putParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }
}
