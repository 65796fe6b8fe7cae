package com.lorrenia.quasato.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrenia.framework.App;

/**
 * Keeps track of the app's starts: the first start after install is told to the server with the
 * config request (firstStartUp), every later start is not.
 */
public class StarterHelper {

    private static final String PREFS_NAME = "app_starter";
    private static final String KEY_STARTED = "started_before";

    private static Boolean firstStartUp;

    /**
     * Records this start. Called once per process from the main init task.
     */
    public void start() {
        SharedPreferences prefs = prefs();
        synchronized (StarterHelper.class) {
            firstStartUp = !prefs.getBoolean(KEY_STARTED, false);
        }
        prefs.edit().putBoolean(KEY_STARTED, true).apply();
    }

    /**
     * True in the process that started the app for the first time.
     */
    public static boolean isFirstStartUp() {
        synchronized (StarterHelper.class) {
            if (firstStartUp == null) {
                return !prefs().getBoolean(KEY_STARTED, false);
            }
            return firstStartUp;
        }
    }

    private static SharedPreferences prefs() {
        return App.INSTANCE.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
