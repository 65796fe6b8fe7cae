package com.lorrenia.quasato.audio.server;

/**
 * What every audio server offers, whether it runs its calls on its own thread or not.
 */
public interface AudioServerApi {

    /** The states a server is sent into. */
    enum ServerStatus {
        START,
        PAUSE,
        RESUME,
        STOP
    }

    /** Play position in milliseconds. */
    long getCurrentPosition();
}
