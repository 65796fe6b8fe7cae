package com.lorrenia.quasato.playdetail.event;

/**
 * The item at index of the play pages was shown (visible) or hidden.
 */
public final class PlayDetailVisibilityEvent {

    private final int index;

    private final boolean visible;

    public PlayDetailVisibilityEvent(int index, boolean visible) {
        this.index = index;
        this.visible = visible;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isVisible() {
        return visible;
    }
}
