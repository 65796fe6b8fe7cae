package com.quasato.lorrenia.capturelib.utils;

import java.util.Arrays;
import java.util.List;

/** The video formats that a capture can be made from (those the device's players and encoders read). */
public final class MediaFormatChecker {
    public static final MediaFormatChecker INSTANCE = new MediaFormatChecker();
    private static final List<String> SUPPORTED = Arrays.asList("mp4", "m4v", "3gp", "mov", "webm", "mkv");

    private MediaFormatChecker() {
    }

    public boolean isSupportedFormat(String path) {
        return SUPPORTED.contains(MediaFileUtils.INSTANCE.extension(path));
    }
}
