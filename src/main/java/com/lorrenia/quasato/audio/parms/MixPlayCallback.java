package com.lorrenia.quasato.audio.parms;

/**
 * Error and play-end callbacks in one, as registered by the controllers.
 */
public interface MixPlayCallback extends IErrorCallback, IPlayEndCallback {
}
