package com.lorrenia.framework.utils;

import android.content.Context;

import java.io.File;

/** The app's storage folder ({@link FileUtils#getStorageDir}, else its internal files) as a path. */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static String getStoragePath(Context context) {
        File dir = FileUtils.getStorageDir(context);
        if (dir == null) {
            dir = FileUtils.getFallbackStorageDir(context);
        }
        return dir.getAbsolutePath();
    }
}
