/*
 * Stand-in for the Opus JNI wrapper (not served by any registry; a native codec): an Opus failure.
 */
package com.score.rahasak.utils;

public class OpusError extends Exception {
    public OpusError(String message) {
        super(message);
    }
}
