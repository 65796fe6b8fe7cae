package com.lorrenia.quasato.uploader.util;

/**
 * Turns an id into a fixed-length cache key.
 */
public final class CaptureStatusMap {

    private CaptureStatusMap() {
    }

    public static String encode(String id) {
        return HashUtils.hash(id);
    }
}
