/*
 * Wraps one long recordingId, assigned in the constructor and publicly writable.
 */
package com.lorrenia.quasato.general.event;

public class RecordingKeyEvent {
    public long recordingId;

    public RecordingKeyEvent(long recordingId) {
        this.recordingId = recordingId;
    }

}
