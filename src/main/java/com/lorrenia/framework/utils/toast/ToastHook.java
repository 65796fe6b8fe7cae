/*
 * Wraps the internal handler of a Toast in SafeHandler through reflection, so exceptions raised
 * while the toast handles its messages are logged instead of thrown. This is done only on API
 * level 21, and the result reports whether the wrapping took place.
 */
package com.lorrenia.framework.utils.toast;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHook {

    private static final String TAG = ToastHook.class.getSimpleName();

    // Only applied on API level 21.
    public static boolean hookIfSupported(Toast toast) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            return hookHandler(toast);
        }
        return false;
    }

    // Replaces the toast's internal handler with one that catches exceptions thrown while handling messages.
    private static boolean hookHandler(Toast toast) {
        try {
            // Reads the private mTN field of Toast and then its mHandler. A missing field or
            // failed access lands in the catch before anything is set, so the toast is left
            // unchanged and false is returned.
            Field tnF = toast.getClass().getDeclaredField("mTN");
            tnF.setAccessible(true);
            Object tn = tnF.get(toast);
            Field hf = tn.getClass().getDeclaredField("mHandler");
            hf.setAccessible(true);
            Handler handler = (Handler) hf.get(tn);
            // The original handler becomes SafeHandler's target, so messages are still handled by
            // it.
            hf.set(tn, new SafeHandler(handler));
            return true;
        } catch (Throwable throwable) {
            Log.e(TAG, "hook error", throwable);
        }
        return false;
    }
}
