package com.lorrenia.quasato.audio.parms;

/**
 * Called by the engine when playing or recording fails.
 */
public interface IErrorCallback {
    void onError(int errcode);
}
