package com.lorrenia.quasato.share.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a reported share of a recording: whether the recording changed because of it.
 */
public class RecordingUpdateModel {
    @SerializedName("recording_id")
    public String recordingId;
    @SerializedName("need_update")
    public Boolean needUpdate;
}
