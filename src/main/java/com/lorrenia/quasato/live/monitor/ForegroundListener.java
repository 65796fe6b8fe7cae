/*
 * Callback, with no arguments, that reports a visibility change to the implementing component.
 */
package com.lorrenia.quasato.live.monitor;

public interface ForegroundListener {
    void onVisibilityChanged();
}
