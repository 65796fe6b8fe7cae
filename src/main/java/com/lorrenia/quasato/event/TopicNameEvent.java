package com.lorrenia.quasato.event;

/**
 * Carries the name of the topic a detail page shows.
 */
public class TopicNameEvent {

    public final String name;

    public TopicNameEvent(String name) {
        this.name = name;
    }
}
