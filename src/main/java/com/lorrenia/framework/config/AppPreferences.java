package com.lorrenia.framework.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrenia.framework.App;

public class AppPreferences {
    public AppPreferences() {
    }

    public SharedPreferences getPreferences() {
        // The "appGeneralData" file is shared by every method here.
        return App.INSTANCE.getSharedPreferences("appGeneralData", Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread, unlike the apply in putInt.
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
