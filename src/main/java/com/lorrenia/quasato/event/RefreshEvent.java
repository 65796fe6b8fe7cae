package com.lorrenia.quasato.event;

/**
 * Asks the lists that show the playing item to refresh.
 */
public class RefreshEvent {
}
