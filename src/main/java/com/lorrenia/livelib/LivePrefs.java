/*
 * Wraps one SharedPreferences file with typed get and put helpers and named accessors for an
 * admin-list first-visit flag, a clean-exit flag and a latency record stored as JSON. Every call
 * fetches the file again through getPrefs, so no editor or map is held between calls.
 */
package com.lorrenia.livelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.quasato.general.bean.LatencyInfo;

/**
 * Singleton over the private "quasato" SharedPreferences file, reached through the application
 * context.
 */
public class LivePrefs {

    private static LivePrefs instance;

    public Context context = App.INSTANCE;

    private LivePrefs() {

    }

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized LivePrefs getInstance() {
        if (instance == null) {
            instance = new LivePrefs();
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return context.getSharedPreferences("quasato", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, while putBoolean below uses commit, which blocks
        // until the write finishes.
        getPrefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String dft) {
        return getPrefs().getString(key, dft);
    }

    public boolean getBoolean(String key, boolean dft) {
        return getPrefs().getBoolean(key, dft);
    }

    public void setFirstEnterAdminList(boolean first) {
        putBoolean("is_first_enter_admin_list", first);
    }

    public boolean isFirstEnterAdminList() {
        // Defaults to true when the key was never written, so the visit reads as the first one
        // until setFirstEnterAdminList(false) is stored.
        return getBoolean("is_first_enter_admin_list", true);
    }

    public boolean isExitWithoutException() {
        return getBoolean("key_exit_live_without_exception", true);
    }

    public void setExitWithoutException(boolean withoutException) {
        putBoolean("key_exit_live_without_exception", withoutException);
    }

    public LatencyInfo getLatencyInfo(){
        LatencyInfo latencyInfo = null;
        String json = getString("key_latency_info","");
        // An absent key yields the empty default and returns null without parsing.
        if(!TextUtils.isEmpty(json)){
            latencyInfo = JsonUtils.fromJson(json,LatencyInfo.class);
        }
        return latencyInfo;
    }

    public long getLatencyDefault(){
        LatencyInfo latencyInfo = getLatencyInfo();
        // Falls back to 0 when no latency record is stored.
        return (latencyInfo != null )? latencyInfo.getLatencyDefault() : 0l ;
    }
}
