package com.lorrenia.quasato.player;

/**
 * Posted when another item of the play list starts: the list and the item.
 */
public class PlayerUpdateEvent {
    private final EventReporter playList;
    private final MediaSrc mediaSrc;

    public PlayerUpdateEvent(EventReporter playList, MediaSrc mediaSrc) {
        this.playList = playList;
        this.mediaSrc = mediaSrc;
    }

    public EventReporter getPlayList() {
        return playList;
    }

    public MediaSrc getMediaSrc() {
        return mediaSrc;
    }
}
