package com.lorrenia.quasato.playdetail.event;

/**
 * The play pages list scrolled: the current index, the position under the pager and the scroll state.
 */
public final class PlayDetailScrolledEvent {

    private final int index;

    private final int position;

    private final int state;

    public PlayDetailScrolledEvent(int index, int position, int state) {
        this.index = index;
        this.position = position;
        this.state = state;
    }

    public final int getIndex() {
        return index;
    }

    public final int getPosition() {
        return position;
    }

    public final int getState() {
        return state;
    }
}
