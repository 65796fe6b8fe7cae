package com.lorrenia.framework.utils;

import android.app.Activity;

/** {@link PhotoPicker} under another name. */
public final class CameraUtils {

    private CameraUtils() {
    }

    public static String takePhoto(Activity activity) {
        return PhotoPicker.takePhoto(activity);
    }
}
