package com.quasato.lorrenia.capturelib.utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** Tells a media file's kind by its name. */
public final class MediaFileUtils {
    public static final MediaFileUtils INSTANCE = new MediaFileUtils();

    private MediaFileUtils() {
    }

    /** The lower-case extension of the path, "" when it has none. */
    String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }

    public boolean isVideo(String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        return mime != null ? mime.startsWith("video/") : MediaFormatChecker.INSTANCE.isSupportedFormat(path);
    }
}
