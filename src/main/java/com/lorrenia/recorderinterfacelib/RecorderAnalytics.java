package com.lorrenia.recorderinterfacelib;

import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.log.EventLogger;

/**
 * Remembers the page and source a recording is entered from, so the recorder can log where it
 * was opened, and logs the recorder's own events.
 */
public final class RecorderAnalytics {
    private static final String RECORDER_ACTIVITY = "com.lorrenia.recorder.RecordActivity";

    private static String currentPage = "";
    private static String currentSource = "";
    private static int currentPosition = -1;

    private RecorderAnalytics() {
    }

    /** Notes the page and source of the song about to be sung, and its position in the list. */
    public static synchronized void record(String page, String source, int position) {
        currentPage = page != null ? page : "";
        currentSource = source != null ? source : "";
        currentPosition = position;
    }

    public static void setPageSource(String page, String source, int position) {
        record(page, source, position);
    }

    public static void recordPageSource(String page, String source, int position) {
        record(page, source, position);
    }

    public static void logEnterRecording(String page, String source, int position) {
        record(page, source, position);
    }

    public static synchronized String getCurrentPage() {
        return currentPage;
    }

    public static synchronized String getCurrentSource() {
        return currentSource;
    }

    public static synchronized int getCurrentPosition() {
        return currentPosition;
    }

    /** A draft that failed to compose is tried again. */
    public static void retry(Long recordingId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("recording_id", recordingId);
        EventLogger.getInstance().logClick("drafts", "retry", getCurrentSource(), params);
    }

    public static String getRecorderActivityName() {
        return RECORDER_ACTIVITY;
    }
}
