/*
 * Holds a single long recordingId, stored by the constructor in a public field.
 */
package com.lorrenia.quasato.general.event;

public class RecordingRefEvent {
    public long recordingId;

    public RecordingRefEvent(long recordingId) {
        this.recordingId = recordingId;
    }

}
