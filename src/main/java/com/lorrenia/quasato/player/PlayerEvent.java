package com.lorrenia.quasato.player;

/**
 * What happened to one item of a reported list: it started, finished or failed.
 */
public class PlayerEvent {

    public enum EventType {
        START,
        FINISH,
        ERROR
    }

    private final EventReporter reporter;
    private final String id;
    private final String name;
    private final EventType type;

    public PlayerEvent(EventReporter reporter, String id, String name, EventType type) {
        this.reporter = reporter;
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public EventReporter getReporter() {
        return reporter;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public EventType getType() {
        return type;
    }
}
