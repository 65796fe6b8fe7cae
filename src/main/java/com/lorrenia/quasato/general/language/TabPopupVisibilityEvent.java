package com.lorrenia.quasato.general.language;

/**
 * Posted when the feed's tab popup opens (true) or closes (false).
 */
public class TabPopupVisibilityEvent {

    public final boolean visible;

    public TabPopupVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
