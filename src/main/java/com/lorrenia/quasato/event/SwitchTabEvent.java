package com.lorrenia.quasato.event;

/**
 * Asks the search result page to switch to the named tab.
 */
public class SwitchTabEvent {

    public String tab;

    public SwitchTabEvent(String tab) {
        this.tab = tab;
    }
}
