package com.lorrenia.quasato.player;

import com.lorrenia.framework.utils.rxcache.EventBus;

/**
 * Something that is played as a whole and reported as one: it has a kind, an id and a name.
 */
public interface EventReporter {

    PlayerExtras.EventType getType();

    String getId();

    String getName();

    final class EventReporterDefaults {
        private EventReporterDefaults() {
        }

        public static EventReporter getReporter(EventReporter reporter) {
            return reporter;
        }

        /**
         * Posts a PlayerEvent for this reporter on the event bus.
         */
        public static void report(EventReporter reporter, String id, String name, PlayerEvent.EventType type) {
            EventBus.getInstance().post(new PlayerEvent(getReporter(reporter), id, name, type));
        }
    }
}
