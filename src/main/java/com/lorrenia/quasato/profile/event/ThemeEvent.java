package com.lorrenia.quasato.profile.event;

/**
 * The profile page's header switched between its light and dark look.
 */
public class ThemeEvent {
    private final boolean darkTheme;

    public ThemeEvent(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }
}
