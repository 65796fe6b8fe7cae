package com.lorrenia.quasato.event;

/**
 * A recording's cover image was changed.
 */
public class RecordingCoverChangedEvent {

    public final String recordingId;
    public final String coverImage;

    public RecordingCoverChangedEvent(String recordingId, String coverImage) {
        this.recordingId = recordingId;
        this.coverImage = coverImage;
    }
}
