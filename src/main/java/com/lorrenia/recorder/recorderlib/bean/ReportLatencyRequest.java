/*
 * Carries one latency measurement to the server together with the phone's identity. The
 * constructor reads the manufacturer, model, release, build id and incremental version from
 * android.os.Build itself. The caller supplies the device and user ids, the audio format, the
 * buffer size, the latency, the special value and the headphone state. The @SerializedName keys
 * set the JSON names.
 */
package com.lorrenia.recorder.recorderlib.bean;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class ReportLatencyRequest {


    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("build_manufacturer")
    public String manufacturer;
    @SerializedName("build_model")
    public String model;
    @SerializedName("version_release")
    public String release;
    @SerializedName("build_id")
    public String buildId;
    @SerializedName("version_incremental")
    public String versionIncremental;
    @SerializedName("cur_samplerate")
    public int curSamplerate;
    @SerializedName("cur_channel_count")
    public int curChannelCount;
    @SerializedName("cur_stream_type")
    public int curStreamType;
    @SerializedName("buffersize")
    public int buffersize;
    @SerializedName("latency")
    public int latency;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("special")
    public int special;
    @SerializedName("head_phone")
    public boolean headPhone;

    /**
     * Leaves every field at its default: null strings, zero ints and headPhone false.
     */
    public ReportLatencyRequest() {

    }

    public ReportLatencyRequest(String deviceId, String userId, int curSamplerate, int curChannelCount, int curStreamType, int latencyTime, int buffersize,
                                int sp, boolean headPhone) {
        this.deviceId = deviceId;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        release = Build.VERSION.RELEASE;
        buildId = Build.ID;
        versionIncremental = Build.VERSION.INCREMENTAL;
        this.curSamplerate = curSamplerate;
        this.curChannelCount = curChannelCount;
        this.curStreamType = curStreamType;
        // The latencyTime argument is stored in latency, which is serialized under the key
        // latency; sp is stored in special.
        this.latency = latencyTime;
        this.userId = userId;
        this.buffersize = buffersize;
        this.special = sp;
        this.headPhone = headPhone;
    }


    /**
     * Includes the identity, format, latency and user fields but leaves out buffersize, special
     * and headPhone. It labels release as version and latency as latencyTime.
     */
    @Override
    public String toString() {
        return "ReportLatencyRequest{" +
                "deviceId='" + deviceId + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", version='" + release + '\'' +
                ", buildId='" + buildId + '\'' +
                ", versionIncremental='" + versionIncremental + '\'' +
                ", curSamplerate=" + curSamplerate +
                ", curChannelCount=" + curChannelCount +
                ", curStreamType=" + curStreamType +
                ", latencyTime=" + latency +
                ", userId='" + userId + '\'' +
                '}';
    }
}
