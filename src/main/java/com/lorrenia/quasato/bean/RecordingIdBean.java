/*
 * Carries one recording id, mapped under the JSON key recording_id.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

public class RecordingIdBean {
    @SerializedName("recording_id")
    public String recordingId;
}
