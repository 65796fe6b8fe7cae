package com.lorrenia.quasato.util;

import android.content.Context;

import com.lorrenia.framework.config.RemoteConfigManager;

/**
 * Switches of running experiments, read from the remote config. init reads them once per process,
 * so a fetched change applies from the next start.
 */
public final class ExperimentConfig {

    private static boolean apiLogEnabled;
    private static boolean eventLogEnabled;

    private ExperimentConfig() {
    }

    public static void init(Context context) {
        apiLogEnabled = RemoteConfigManager.instance.getConfig().getBoolean("api_log_enabled");
        eventLogEnabled = RemoteConfigManager.instance.getConfig().getBoolean("event_log_enabled");
    }

    public static boolean isApiLogEnabled() {
        return apiLogEnabled;
    }

    public static boolean isEventLogEnabled() {
        return eventLogEnabled;
    }
}
