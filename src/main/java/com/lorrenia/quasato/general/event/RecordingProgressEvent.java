/*
 * Pairs a long recordingDbId with an int progress, both set by the constructor in public fields.
 */
package com.lorrenia.quasato.general.event;

public class RecordingProgressEvent {

    public long recordingDbId;
    public int progress;


    public RecordingProgressEvent(long recordingDBId, int progress) {
        this.recordingDbId = recordingDBId;
        this.progress = progress;
    }


}
