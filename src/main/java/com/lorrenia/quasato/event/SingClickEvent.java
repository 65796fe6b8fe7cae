package com.lorrenia.quasato.event;

/**
 * A sing entry was clicked; tab is the home tab that should open.
 */
public class SingClickEvent {

    public final int tab;

    public SingClickEvent(int tab) {
        this.tab = tab;
    }
}
