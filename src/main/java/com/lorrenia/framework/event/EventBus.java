/*
 * Forwards each event to the rxcache EventBus on the main thread. It does this by posting the
 * forwarding call through a Handler bound to the main Looper.
 */
package com.lorrenia.framework.event;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上投递事件。
 */
public class EventBus {

    private static EventBus instance;

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    private Handler mainHandler;

    public EventBus() {
        // Binding to the main Looper means posting works from any thread, not only from threads
        // that have their own Looper.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void post(Object event) {
        mainHandler.post(() -> com.lorrenia.framework.utils.rxcache.EventBus.getInstance().post(event));
    }

}
