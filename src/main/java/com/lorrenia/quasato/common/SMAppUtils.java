package com.lorrenia.quasato.common;

import android.content.Context;

/**
 * The application context for code that has none.
 */
public final class SMAppUtils {

    private SMAppUtils() {
    }

    public static Context getContext() {
        return ToastHelper.getAppContext();
    }
}
