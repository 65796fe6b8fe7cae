/*
 * Carries a single recording id string, set in the constructor and exposed only through a getter.
 */
package com.lorrenia.quasato.comment.input.model;

public class RecordingIdHolder {
    private String recordingId;

    public RecordingIdHolder(String recordingId) {
        this.recordingId = recordingId;
    }

    public String getRecordingId() {
        return recordingId;
    }
}
