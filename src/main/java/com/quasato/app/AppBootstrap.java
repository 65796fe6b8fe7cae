package com.quasato.app;

import android.content.Context;

/**
 * Hands the application context and the app's callbacks to the recording modules at start.
 */
public final class AppBootstrap {

    /**
     * Hooks the app offers the recording modules.
     */
    public interface Callbacks {
    }

    private static Context appContext;
    private static Callbacks callbacks;

    private AppBootstrap() {
    }

    public static synchronized void init(Context context, Callbacks appCallbacks) {
        appContext = context.getApplicationContext();
        callbacks = appCallbacks;
    }
}
