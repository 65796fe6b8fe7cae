/*
 * Pairs a recording id with an integer status; both fields are public, so holders can change them
 * after construction.
 */
package com.lorrenia.quasato.comment.input.model;

public class RecordingStatus {
    public String recordingId;
    public int status;

    public RecordingStatus(String recordingId, int status) {
        this.recordingId = recordingId;
        this.status = status;
    }
}
