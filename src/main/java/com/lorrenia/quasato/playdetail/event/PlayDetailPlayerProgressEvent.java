package com.lorrenia.quasato.playdetail.event;

/**
 * Playback progress of the item at position: whether it plays, its duration and progress in ms.
 */
public final class PlayDetailPlayerProgressEvent {

    private final int position;

    private final boolean playing;

    private final int duration;

    private final int progress;

    public PlayDetailPlayerProgressEvent(int position, boolean playing, int duration, int progress) {
        this.position = position;
        this.playing = playing;
        this.duration = duration;
        this.progress = progress;
    }

    public final int getPosition() {
        return position;
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final int getDuration() {
        return duration;
    }

    public final int getProgress() {
        return progress;
    }
}
