package com.lorrenia.quasato.locker.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrenia.framework.App;

/**
 * Keeps the user's lock-screen player setting. It is off until the user turns it on.
 */
public class LockerStore {

    private static final String PREFS_NAME = "locker";
    private static final String KEY_ENABLED = "enabled";

    private SharedPreferences prefs() {
        return App.INSTANCE.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
