package com.lorrenia.quasato.audio.parms;

/**
 * Told when the latency test cannot run.
 */
public interface LatencyErrorCallback {
    void onError(int errcode);
}
