package com.lorrenia.quasato.player;

public interface ReportingListener extends ListenerCollection, EventReporter {
    /**
     * Both defaults forward straight to EventReporter's defaults, so the behaviour is defined
     * there.
     */
    public static final class ReportingListenerDefaults {
        public static EventReporter getReporter(ReportingListener _this) {
            return EventReporter.EventReporterDefaults.getReporter(_this);
        }
        
        public static void report(ReportingListener _this, String id, String name, PlayerEvent.EventType type) {
            EventReporter.EventReporterDefaults.report(_this, id, name, type);
        }
    }
}
