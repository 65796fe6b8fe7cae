package com.lorrenia.common.event;

/**
 * Posted on the rx event bus when the app comes to the foreground (true) or goes to the background
 * (false).
 */
public class AppStateEvent {

    private final boolean foreground;

    public AppStateEvent(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
