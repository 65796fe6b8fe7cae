package com.lorrenia.quasato;

/**
 * Wire names of recording types.
 */
public final class RecordingTypeConstants {

    public static final String VIDEO_NATIVE = "video_native";

    private RecordingTypeConstants() {
    }
}
