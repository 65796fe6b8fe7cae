package com.lorrenia.quasato.event;

/**
 * Asks the trend page to refresh its current feed.
 */
public class RefreshFeedEvent {
}
