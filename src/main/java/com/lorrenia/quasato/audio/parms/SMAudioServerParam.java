package com.lorrenia.quasato.audio.parms;

/**
 * Parameters an audio server is created with.
 */
public class SMAudioServerParam {

    /** What the server is used for. */
    public enum ServerType {
        RECORDER,
        PREVIEW,
        MIXER,
        LATENCY_TEST,
        DISTORTION_TEST,
        PLAYER
    }
}
