package com.lorrenia.framework.utils;

import android.graphics.Bitmap;

import java.io.File;

/** Writes a picture to a file as a JPEG ({@link BitmapUtils#saveBitmap}). */
public final class ImageFileUtils {

    private ImageFileUtils() {
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, new File(path));
    }
}
