package com.lorrenia.quasato.player;

/**
 * Colours and icons of the player notification. Each getter returns a resource id.
 */
public abstract class NotificationTheme {

    public abstract int getTitleColor();

    public abstract int getSubtitleColor();

    public abstract int getBackgroundColor();

    public abstract int getPlayIcon();

    public abstract int getNextIcon();

    public abstract int getPreIcon();

    public abstract int getPauseIcon();
}
