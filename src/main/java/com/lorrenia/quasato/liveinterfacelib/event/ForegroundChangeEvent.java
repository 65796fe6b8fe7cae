package com.lorrenia.quasato.liveinterfacelib.event;

/** Posted on the app's EventBus when the app comes to the foreground or goes to the background. */
public class ForegroundChangeEvent {

    public final boolean isForeground;

    public ForegroundChangeEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }
}
