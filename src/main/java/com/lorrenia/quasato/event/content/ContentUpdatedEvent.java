package com.lorrenia.quasato.event.content;

/**
 * An item of the user's content was updated.
 */
public class ContentUpdatedEvent {
}
