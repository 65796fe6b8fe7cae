package com.lorrenia.quasato.audio.engine;

/**
 * Error raised when the audio engine cannot be set up.
 */
public class SMException extends Exception {

    public SMException(String message) {
        super(message);
    }
}
