/*
 * Keeps one server token string in the app's "live_store" SharedPreferences, which are opened
 * lazily. The static block builds the Kotlin property metadata, the singleton, the lazy
 * preferences holder and a StringPreference under the token key. getGzApiServerToken and
 * setGzApiServerToken go through that StringPreference, passing the token's property metadata. Its
 * getPreferences override returns the preferences held by INSTANCE.
 */
package com.lorrenia.live.store;

import android.content.SharedPreferences;

import com.lorrenia.framework.App;
import com.lorrenia.framework.config.PreferenceProperty;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ServerTokenStore {
    // Property metadata for the delegated mSharedPreferences and gzApiServerToken properties
    static final KProperty[] delegates;
    public static final ServerTokenStore INSTANCE;
    /**
     * Holds the preferences until the first getValue, so loading the class does not open the file.
     */
    private static final Lazy sharedPreferencesLazy;
    private static final StringPreference serverTokenPreference;

    private ServerTokenStore() {}

    /**
     * Static bridge that lets the nested StringPreference reach the private getPreferences.
     */
    public static final SharedPreferences getSharedPreferences(ServerTokenStore store) {
        return store.getPreferences();
    }

    static {
        // delegates and INSTANCE are assigned before the accessors or
        // StringPreference.getPreferences can use them.
        KProperty[] properties = new KProperty[2];
        properties[0] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ServerTokenStore.class), "mSharedPreferences",
                "getMSharedPreferences()Landroid/content/SharedPreferences;"));
        properties[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ServerTokenStore.class), "gzApiServerToken", "getGzApiServerToken()Ljava/lang/String;"));
        delegates = properties;
        ServerTokenStore serverTokenStore = new ServerTokenStore();
        INSTANCE = serverTokenStore;
        sharedPreferencesLazy = LazyKt.lazy(new Function0<SharedPreferences>() {
            public final SharedPreferences invoke() {
                // Mode 0 is Context.MODE_PRIVATE; App.INSTANCE only has to be ready when this
                // first runs, not when the class loads.
                return App.INSTANCE.getSharedPreferences("live_store", 0);
            }
        });
        serverTokenPreference = new StringPreference<>("key_gz_api_server_token", "");
    }

    private final SharedPreferences getPreferences() {
        Lazy lazy = sharedPreferencesLazy;
        KProperty property = delegates[0];
        return (SharedPreferences) lazy.getValue();
    }

    public final String getGzApiServerToken() {
        // delegates[1] is the metadata of the token property, handed to the PreferenceProperty
        // accessors.
        return (String) serverTokenPreference.getValue(this, delegates[1]);
    }

    public final void setGzApiServerToken(String str) {
        serverTokenPreference.setValue(this, delegates[1], str);
    }

    public static final class StringPreference<T> extends PreferenceProperty<T> {
        public StringPreference(String key, T defValue) {
            super(key, defValue);
        }

        @Override
        public SharedPreferences getPreferences() {
            // Goes through INSTANCE, so every StringPreference shares the one lazily opened
            // "live_store" file.
            return ServerTokenStore.getSharedPreferences(ServerTokenStore.INSTANCE);
        }
    }
}
