package com.lorrenia.quasato.analytics;

import android.content.Context;

import com.lorrenia.framework.utils.LogUtils2;

import java.util.Map;

/**
 * The app's analytics events (category, action, an optional label and value, custom dimensions).
 * No analytics service is attached, so each event is written to the log, tagged
 * with the user the tracker was started for.
 */
public final class ReportTracker {

    private static final String TAG = "ReportTracker";
    private static volatile ReportTracker instance;

    private String userId = "";

    private ReportTracker() {
    }

    public static ReportTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportTracker.class) {
                if (instance == null) {
                    instance = new ReportTracker();
                }
            }
        }
        return instance;
    }

    public static ReportTracker get(Context context) {
        return getInstance(context);
    }

    public static ReportTracker with(Context context) {
        return getInstance(context);
    }

    /**
     * Starts tracking for the user now logged in.
     */
    public void start() {
        String id = com.lorrenia.quasato.user.UserManager.INSTANCE.getCurrentUserId();
        userId = id == null ? "" : id;
    }

    public void report(String category, String action) {
        send(category, action, null, null, null);
    }

    public void report(String category, String action, String label) {
        send(category, action, label, null, null);
    }

    public void track(String category, String action, String label) {
        send(category, action, label, null, null);
    }

    public void logEvent(String category, String action) {
        send(category, action, null, null, null);
    }

    public void logEvent(String category, String action, String label) {
        send(category, action, label, null, null);
    }

    public void logEvent(String category, String action, long value) {
        send(category, action, null, value, null);
    }

    public void logEvent(String category, String action, String label, long value) {
        send(category, action, label, value, null);
    }

    public void logEvent(String category, String action, String label, long value, Map<Integer, String> dimensions) {
        send(category, action, label, value, dimensions);
    }

    public void logEvent(String category, String action, Object params) {
        send(category, action, params == null ? null : String.valueOf(params), null, null);
    }

    private void send(String category, String action, String label, Long value, Map<Integer, String> dimensions) {
        StringBuilder event = new StringBuilder().append(category).append('/').append(action);
        if (label != null) {
            event.append(" label=").append(label);
        }
        if (value != null) {
            event.append(" value=").append(value);
        }
        if (dimensions != null && !dimensions.isEmpty()) {
            event.append(" dimensions=").append(dimensions);
        }
        event.append(" user=").append(userId);
        LogUtils2.debug(TAG, event.toString());
    }
}
