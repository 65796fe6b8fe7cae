package com.lorrenia.quasato.player;

/**
 * Posted when an item of the play list could not be played.
 */
public class PlayerErrorEvent {
    private final MediaSrc mediaSrc;
    private final Throwable error;

    public PlayerErrorEvent(MediaSrc mediaSrc, Throwable error) {
        this.mediaSrc = mediaSrc;
        this.error = error;
    }

    public MediaSrc getMediaSrc() {
        return mediaSrc;
    }

    public Throwable getError() {
        return error;
    }
}
