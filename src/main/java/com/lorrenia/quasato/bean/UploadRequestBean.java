/*
 * Request body describing a recording to upload, built either from a MyRecordings or from explicit
 * values. Boxed fields stay null when no value is set. The multipart constructor adds the part
 * flag and count on top of the MyRecordings constructor.
 */
package com.lorrenia.quasato.bean;

import android.text.TextUtils;

import com.lorrenia.quasato.MyRecordings;

import java.io.File;

public class UploadRequestBean {
    public String recording_id;
    public Long upload_content_length;
    public String privacy_status;
    public String description;
    public String resolution;
    public Integer camera_type;
    public Integer tone;
    public Integer beauty;
    public String video_filter;
    public String autotune;
    public String audio_effect;
    public Integer recording_duration;
    public boolean recording_multipart;
    public int recording_part_count;


    /**
     * Sets upload_content_length only for a non-empty path and recording_duration only for a
     * non-null duration, so either one may stay null.
     */
    public UploadRequestBean(MyRecordings myRecordings) {
        recording_id = myRecordings.getRecordingId();
        if(!TextUtils.isEmpty(myRecordings.getRecordingPath())) {
            File file = new File(myRecordings.getRecordingPath());
            // File.length() returns 0 for a path that does not exist, so a stale path sends a
            // length of 0.
            upload_content_length = file.length();
        }
        // Every request built from MyRecordings is marked "public", whatever the recording holds.
        privacy_status = "public";
        description = myRecordings.getPublishDes();
        resolution = myRecordings.getResolution();
        camera_type = myRecordings.getCameraType();
        tone = myRecordings.getTone();
        beauty = myRecordings.getBeauty();
        video_filter = myRecordings.getVideoFilter();
        autotune = myRecordings.getAutoTune();
        audio_effect = myRecordings.getAudioEffect();
        if(myRecordings.getRecordingDuration() != null) {
            // duration is kept in milliseconds, the server expects seconds
            recording_duration = (int) (myRecordings.getRecordingDuration() / 1000);
        }
    }

    public UploadRequestBean(MyRecordings myRecordings, boolean recording_multipart, int recording_part_count) {
        // The single-argument constructor runs first, then the multipart fields are set on top.
        this(myRecordings);
        this.recording_multipart = recording_multipart;
        this.recording_part_count = recording_part_count;

    }

    /**
     * Every boxed field gets a value here because the int and long arguments are autoboxed;
     * recording_multipart stays false and recording_part_count stays 0.
     */
    public UploadRequestBean(String recordingId,
                             long mediaSize, String privacy, String description,
                             String resolution, int camera, int tone,
                             int beauty, String filter, String autotune,
                             String audioEffect, int recDuration) {
        this.recording_id = recordingId;
        this.upload_content_length = mediaSize;
        this.privacy_status = privacy;
        this.description = description;
        this.resolution = resolution;
        this.camera_type = camera;
        this.tone = tone;
        this.beauty = beauty;
        this.video_filter = filter;
        this.autotune = autotune;
        this.audio_effect = audioEffect;
        this.recording_duration = recDuration;
    }
}
