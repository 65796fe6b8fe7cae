package com.lorrenia.quasato.recommendnotification;

/**
 * Colours of a recommendation notification, matched to the system's notification theme. Each
 * getter returns a colour resource id.
 */
public abstract class RecommendStyle {

    public abstract int getTitleColor();

    public abstract int getContentColor();

    public abstract int getBackgroundColor();
}
