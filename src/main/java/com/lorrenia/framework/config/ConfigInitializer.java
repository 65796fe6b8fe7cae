/*
 * Lazy initializer whose invoke builds the FirebaseRemoteConfig through
 * RemoteConfigManager.configOf; RemoteConfigManager keeps it in a lazy, so it runs on the first
 * getConfig call.
 */
package com.lorrenia.framework.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigInitializer extends Lambda implements Function0 {
    public static final ConfigInitializer instance = new ConfigInitializer();

    @Override
    public Object invoke() {
        return loadConfig();
    }

    public final FirebaseRemoteConfig loadConfig() {
        return RemoteConfigManager.configOf(RemoteConfigManager.instance);
    }

    ConfigInitializer() {
        super(0);
    }
}
