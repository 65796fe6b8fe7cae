package com.quasato.lorrenia.capturelib.utils;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

/** Reads a video file's facts with the platform's MediaMetadataRetriever. */
public final class VideoUtils {
    private VideoUtils() {
    }

    /** An existing file with a video track of some length. */
    public static boolean isVideoUsable(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        return "yes".equals(metadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))
                && parseLong(metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION)) > 0;
    }

    /** One metadata value of the file, or null when it cannot be read. */
    static String metadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing was opened
            }
        }
    }

    static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
