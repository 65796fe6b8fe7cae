package com.lorrenia.framework.utils;

import android.support.v4.app.Fragment;

/** {@link PhotoPicker} under another name. */
public final class PhotoUtils {

    private PhotoUtils() {
    }

    public static String takePhoto(Fragment fragment) {
        return PhotoPicker.takePhoto(fragment);
    }

    public static void pickPhoto(Fragment fragment) {
        PhotoPicker.pickPhoto(fragment);
    }
}
