package com.prirara.module.kit.tools;

import android.content.Intent;
import android.os.Parcelable;

/**
 * Reads intent extras without throwing: a null intent or a bad extra gives the default.
 */
public final class IntentExtra {

    private IntentExtra() {
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        try {
            return intent == null ? defaultValue : intent.getIntExtra(name, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        try {
            return intent == null ? defaultValue : intent.getBooleanExtra(name, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static Parcelable getParcelableExtra(Intent intent, String name) {
        try {
            return intent == null ? null : intent.getParcelableExtra(name);
        } catch (Throwable e) {
            return null;
        }
    }
}
