/*
 * Carries one long recordingId, set by the constructor in a public field.
 */
package com.lorrenia.quasato.general.event;

public class RecordingIdEvent {
    public long recordingId;

    public RecordingIdEvent(long recordingId) {
        this.recordingId = recordingId;
    }

}
