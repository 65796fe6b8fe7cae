/*
 * Joins ListenerCollection with EventReporter; the nested helper forwards getReporter and report
 * unchanged to EventReporter's defaults, passing the listener itself as the reporter.
 */
package com.lorrenia.quasato.player;

public interface ReportingListener extends ListenerCollection, EventReporter {
    public static final class ReportingListenerDefaults {
        public static EventReporter getReporter(ReportingListener listener) {
            return EventReporter.EventReporterDefaults.getReporter(listener);
        }
        
        public static void report(ReportingListener listener, String id, String name, PlayerEvent.EventType type) {
            EventReporter.EventReporterDefaults.report(listener, id, name, type);
        }
    }
}
