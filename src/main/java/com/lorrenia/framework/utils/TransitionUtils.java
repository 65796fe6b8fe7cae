package com.lorrenia.framework.utils;

import android.app.Activity;

import com.lorrenia.quasato.R;

/** The app's page transitions. */
public final class TransitionUtils {

    private TransitionUtils() {
    }

    /** The page that opens next fades in over this one. */
    public static void applyOpenTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
