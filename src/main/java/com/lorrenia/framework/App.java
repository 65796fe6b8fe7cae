package com.lorrenia.framework;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

/**
 * The framework's application: the app's own Application class extends it. INSTANCE is the running
 * application, set as soon as it has a context, so the framework's helpers can reach resources and
 * services without being handed a context.
 */
public class App extends MultiDexApplication {

    public static App INSTANCE;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        INSTANCE = this;
    }

    @Override
    public void onCreate() {
        INSTANCE = this;
        super.onCreate();
    }
}
