package com.lorrenia.photoalbum.internal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a new picture or video file, so galleries (and the picker) list it.
 */
public final class MediaScanUtils {

    private MediaScanUtils() {
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
