package com.lorrenia.quasato.audio;

/**
 * Callback interface with a single no-argument onDone notification.
 */
public interface EncodeCallback {
    void onDone();
}
