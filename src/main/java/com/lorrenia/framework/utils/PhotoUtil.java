package com.lorrenia.framework.utils;

import android.app.Activity;

/** {@link PhotoPicker} under another name. */
public final class PhotoUtil {

    private PhotoUtil() {
    }

    /** Opens the camera; the photo is written to the path returned. */
    public static String chooseCameraSavePath(Activity activity) {
        return PhotoPicker.takePhoto(activity);
    }

    public static void chooseGalleryPhoto(Activity activity) {
        PhotoPicker.pickPhoto(activity);
    }
}
