package com.lorrenia.livelib.room.sdk;

/** The size of the picture the host's stream is encoded at, as last set up by the pusher. */
public final class CanvasSize {
    public static int width;
    public static int height;

    private CanvasSize() {
    }
}
