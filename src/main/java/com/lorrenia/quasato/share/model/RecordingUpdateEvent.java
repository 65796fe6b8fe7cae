package com.lorrenia.quasato.share.model;

/**
 * Posted when a recording was shared: which one, whether it needs to be loaded again, and from
 * which screen (the activity's hash code).
 */
public class RecordingUpdateEvent {
    public final Boolean needUpdate;
    public final String recordingId;
    public final Integer activityHash;

    public RecordingUpdateEvent(Boolean needUpdate, String recordingId, Integer activityHash) {
        this.needUpdate = needUpdate;
        this.recordingId = recordingId;
        this.activityHash = activityHash;
    }
}
