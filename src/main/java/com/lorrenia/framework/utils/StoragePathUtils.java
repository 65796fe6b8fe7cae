package com.lorrenia.framework.utils;

import android.content.Context;

import java.io.File;

/** Where the app keeps files it can make again: its cache folder. */
public final class StoragePathUtils {

    private StoragePathUtils() {
    }

    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
