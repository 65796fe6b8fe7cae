package com.lorrenia.quasato.playdetail.event;

/**
 * The title bar of the play pages was shown or faded while the item at index is current.
 */
public final class PlayDetailTitleEvent {

    private final int index;

    private final boolean show;

    public PlayDetailTitleEvent(int index, boolean show) {
        this.index = index;
        this.show = show;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isShow() {
        return show;
    }
}
