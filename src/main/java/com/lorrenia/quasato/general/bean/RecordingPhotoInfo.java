/*
 * Pairs a recording ID with a photo ID; size starts at 1 and has no setter.
 */
package com.lorrenia.quasato.general.bean;

public class RecordingPhotoInfo {

    public RecordingPhotoInfo(String recording_id, long photo_id) {
        this.recording_id = recording_id;
        this.photo_id = photo_id;
    }

    private String recording_id;
    private long photo_id;
    private int size = 1;
}
