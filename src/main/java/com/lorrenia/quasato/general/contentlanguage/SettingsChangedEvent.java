package com.lorrenia.quasato.general.contentlanguage;

/**
 * Posted when the user has applied a new content language in the settings; the lists that show
 * content by language load again.
 */
public class SettingsChangedEvent {
}
