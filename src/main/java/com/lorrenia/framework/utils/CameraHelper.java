package com.lorrenia.framework.utils;

import android.support.v4.app.Fragment;

/** {@link PhotoPicker} under another name. */
public final class CameraHelper {

    private CameraHelper() {
    }

    public static String takePhoto(Fragment fragment) {
        return PhotoPicker.takePhoto(fragment);
    }

    public static void pickFromGallery(Fragment fragment) {
        PhotoPicker.pickPhoto(fragment);
    }
}
