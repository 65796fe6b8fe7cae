/*
 * A process-wide singleton that holds a recording's start time and a flag saying whether the
 * recording should be reported. It stores the recording's length as the recording_length log
 * parameter.
 */
package com.lorrenia.ktvlib.log;

import java.util.HashMap;

public class RecordingLogger extends BaseLogParams {
    private long startTime;
    private boolean needReport = false;

    private static RecordingLogger instance;

    private RecordingLogger() {
    }

    public static RecordingLogger getInstance() {
        if (instance == null) {
            instance = new RecordingLogger();
        }
        return instance;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    public boolean getNeedReport() {
        return needReport;
    }

    public void setStartTime(long millis) {
        startTime = millis;
    }

    public void recordLength(long millis) {
        // The length is truncated to whole seconds: startTime 2000 and millis 9500 give 7.
        putParam("recording_length", (millis - startTime ) / 1000L);
    }

    public void clearInstance() {
        // After this, the next getInstance builds a fresh object, so needReport goes back to false
        // and the params are empty.
        instance = null;
    }

    public void putParam(String key, Object param) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, param);
    }
}
