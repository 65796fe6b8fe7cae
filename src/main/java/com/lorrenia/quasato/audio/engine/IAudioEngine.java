package com.lorrenia.quasato.audio.engine;

/**
 * Callbacks that the native audio engine calls back into.
 */
public interface IAudioEngine {

    /** Encoded audio produced while singing. */
    interface AudioDataCallback {
        void onData(byte[] data, int size, long timestamp, long timeMillis);

        void onCodecConfig(byte[] data);
    }

    /** State of the accompaniment played during a live. */
    interface LiveAccompanyCallback {
        void playCallback(int accompanyState);
    }

    /** Score changes, handed to the engine. */
    interface ScoreChangedCallback {
    }

    /** Delay test results, handed to the engine. */
    interface DelayTestCallback {
    }
}
