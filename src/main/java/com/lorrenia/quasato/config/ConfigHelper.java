package com.lorrenia.quasato.config;

import android.content.Context;

import com.lorrenia.framework.config.RemoteConfigManager;

/**
 * Starts the remote config: activates the values fetched before and asks for new ones.
 */
public final class ConfigHelper {

    public static final ConfigHelper INSTANCE = new ConfigHelper();

    private ConfigHelper() {
    }

    public void init(Context context) {
        RemoteConfigManager.instance.fetchConfig();
    }
}
