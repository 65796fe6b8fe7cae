/*
 * Singleton access point for FirebaseRemoteConfig: the config object is built lazily on the first
 * getConfig, with developer mode taken from AppConfig's debug flag and defaults from an XML
 * resource. fetchConfig first activates values already fetched, then starts a new fetch whose
 * listener activates the result once it succeeds.
 */
package com.lorrenia.framework.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lorrenia.config.AppConfig;
import com.lorrenia.quasato.framework.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RemoteConfigManager {
    /**
     * ConfigInitializer calls back into configOf with instance; that is safe because the lazy only
     * runs at the first getConfig, after class initialization has set instance.
     */
    private static final Lazy configLazy = LazyKt.lazy((Function0<?>) ConfigInitializer.instance);
    public static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    static final KProperty[] delegates = {(KProperty) (Reflection.property1(
            new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(RemoteConfigManager.class),
                    "config",
                    "getConfig()Lcom/google/firebase/remoteconfig/FirebaseRemoteConfig;")))};

    private RemoteConfigManager() {
    }

    public static final FirebaseRemoteConfig configOf(RemoteConfigManager manager) {
        return manager.createConfig();
    }

    private final FirebaseRemoteConfig createConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSetting = (new FirebaseRemoteConfigSettings.Builder())
                .setDeveloperModeEnabled(AppConfig.instance.isDebug()).build();
        firebaseRemoteConfig.setConfigSettings(configSetting);
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        Intrinsics.checkExpressionValueIsNotNull(firebaseRemoteConfig, "firebaseRemoteConfig");
        return firebaseRemoteConfig;
    }

    public final void fetchConfig() {
        // Activating first applies values from an earlier completed fetch before the new fetch
        // starts.
        getConfig().activateFetched();
        // The argument is the cache expiration in seconds, so a fetch within 1000 seconds of the
        // last one can be served from cache.
        getConfig().fetch(1000L).addOnCompleteListener(FetchCompleteListener.instance);
    }

    /**
     * Returns the activated value, falling back to the XML defaults set in createConfig.
     */
    public final boolean getBoolean(String key) {
        return getConfig().getBoolean(key);
    }

    public final FirebaseRemoteConfig getConfig() {
        Lazy lazy = configLazy;
        KProperty property = delegates[0];
        return (FirebaseRemoteConfig) lazy.getValue();
    }
}
