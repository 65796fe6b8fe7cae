package com.lorrenia.quasato.event;

/**
 * Asks the sing page to select the tab at index.
 */
public class IndexSelectEvent {

    public int index;

    public IndexSelectEvent(int index) {
        this.index = index;
    }
}
