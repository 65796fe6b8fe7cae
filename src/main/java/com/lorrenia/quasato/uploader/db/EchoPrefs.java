/*
 * Keeps the time of the last echo in the private "Uploader" SharedPreferences file, which is
 * opened on the first read or write. init must run before either accessor, because the provider
 * reads the static context and a null context makes the open throw.
 */
package com.lorrenia.quasato.uploader.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@SuppressLint("StaticFieldLeak")
public final class EchoPrefs {
    private static String KEY_LAST_ECHO_TIME = "key_last_echo_time";
    public static final EchoPrefs INSTANCE = new EchoPrefs();
    static Context mContext;
    private static final Lazy mPrefsDelegate = LazyKt.lazy(PrefsProvider.INSTANCE);

    // Opens the uploader preferences on first access.
    static final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
        public static final PrefsProvider INSTANCE = new PrefsProvider();

        @Override
        public SharedPreferences invoke() {
            // Mode 0 is Context.MODE_PRIVATE.
            return EchoPrefs.mContext.getSharedPreferences("Uploader", 0);
        }

        PrefsProvider() {
            super(0);
        }
    }

    private EchoPrefs() {
    }

    public final void init(Context context) {
        // Keeps the application context rather than the caller's, so the static field does not
        // hold on to an activity.
        context = context.getApplicationContext();
        mContext = context;
    }

    public final long getLastEchoTime() {
        // Returns 0 when no time has been stored yet.
        return getMPrefs().getLong(KEY_LAST_ECHO_TIME, 0);
    }

    public final void setLastEchoTime(long value) {
        // apply writes to disk in the background, and the new value is readable at once from the
        // same instance.
        getMPrefs().edit().putLong(KEY_LAST_ECHO_TIME, value).apply();
    }

    private final SharedPreferences getMPrefs() {
        return (SharedPreferences) mPrefsDelegate.getValue();
    }
}
