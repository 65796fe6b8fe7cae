package com.lorrenia.quasato.event;

/**
 * Tells the song lists which state to show; the value is read as a type or as a page position.
 */
public class RefreshStateEvent {

    private final int type;

    public RefreshStateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return type;
    }
}
