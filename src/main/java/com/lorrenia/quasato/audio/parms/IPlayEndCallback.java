package com.lorrenia.quasato.audio.parms;

/**
 * Called by the engine when the played sources reach their end.
 */
public interface IPlayEndCallback {
    void onPlayEnd();
}
