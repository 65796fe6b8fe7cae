package com.lorrenia.quasato.audio.parms;

/**
 * Registered with the engine for the notes sung.
 */
public interface INoteCallback {
}
