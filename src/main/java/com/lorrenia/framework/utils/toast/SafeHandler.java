/*
 * Handler that forwards message handling to a wrapped Handler and logs, rather than rethrows, what
 * that handler throws.
 */
package com.lorrenia.framework.utils.toast;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SafeHandler extends Handler {

    private static final String TAG = SafeHandler.class.getSimpleName();

    private Handler target;

    /**
     * The implicit super() binds this Handler to the calling thread's Looper, while the messages
     * themselves are processed by target.
     */
    SafeHandler(Handler handler) {
        target = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            target.handleMessage(msg);
        } catch (Throwable throwable) {
            Log.e(TAG, "handleMessage error", throwable);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Only Exception is caught here, so Errors still propagate from dispatchMessage, whereas
        // handleMessage catches any Throwable.
        try {
            target.dispatchMessage(msg);
        } catch (Exception e) {
            Log.e(TAG, "dispatchMessage error", e);
        }
    }
}
