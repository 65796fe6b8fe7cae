package com.lorrenia.quasato.event.content;

/**
 * The user's content (photos, favorites) changed.
 */
public class ContentChangedEvent {
}
