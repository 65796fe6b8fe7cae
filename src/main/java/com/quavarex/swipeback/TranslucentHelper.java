package com.quavarex.swipeback;

import android.app.Activity;
import android.os.Build;

/**
 * Makes an activity's window translucent while it is swiped away, so the page below shows through.
 */
public class TranslucentHelper {

    public interface TranslucentListener {
        void onTranslucent();
    }

    /** Makes the window translucent (Android 11 and later); the listener is told once it is. */
    public static void convertToTranslucent(Activity activity, TranslucentListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (activity.setTranslucent(true) && listener != null) {
                listener.onTranslucent();
            }
        }
    }

    public static void convertFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false);
        }
    }
}
