/*
 * Holds the fields a latency report sends, serialized by Gson under the keys in each
 * @SerializedName, so renaming a Java field keeps the wire format but changing an annotation
 * changes the key. The device identity fields come from android.os.Build and the rest from the
 * caller. Audio settings appear twice, once as the hardware defaults and once as the values the
 * app is using now, so the receiver can compare the two.
 */
package com.lorrenia.quasato.general.bean.latency;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

/**
 * 延迟rest api 需要发送的内容
 */
public class LatencyRequest {
    /**
     * 设备id
     */
    @SerializedName("device_id")
    public String deviceId;
    /**
     * 制造商
     */
    @SerializedName("build_manufacturer")
    public String manufacturer;
    /**
     * 机型
     */
    @SerializedName("build_model")
    public String model;
    /**
     * Build.VERSION.RELEASE
     */
    @SerializedName("version_release")
    public String version;
    /**
     * 程序buffer大小
     */
    @SerializedName("buffersize")
    public int buffersize;
    /**
     * Build.ID
     */
    @SerializedName("build_id")
    public String buildId;
    @SerializedName("user_id")
    public String userId;
    /**
     * 硬件默认的采样率配置
     */
    @SerializedName("device_samplerate")
    public int deviceSamplerate;
    /**
     * 硬件默认的通道数配置
     */
    @SerializedName("device_channel_count")
    public int deviceChannelCount;
    /**
     * 硬件默认的streamtype配置
     */
    @SerializedName("device_stream_type")
    public int deviceStreamType;
    /**
     * 当前使用的采样率配置
     */
    @SerializedName("cur_samplerate")
    public int curSamplerate;
    /**
     * 当前使用的通道数配置
     */
    @SerializedName("cur_channel_count")
    public int curChannelCount;
    /**
     * 当前使用的streamtype配置
     */
    @SerializedName("cur_stream_type")
    public int curStreamType;
    /**
     * 本产品的AudioTrack等音频模块是否可以直接获取Latency
     */
    @SerializedName("is_get_latency_directly")
    public boolean isGetLatencyDirectly;
    /**
     * 是否使用了特殊的适配策略
     */
    @SerializedName("special")
    public int specialAdaptationType;

    /**
     * Leaves every field null, 0 or false and reads nothing from Build, so Gson can use it or the
     * fields can be filled one by one.
     */
    public LatencyRequest() {
    }

    /**
     * The caller passes only what it knows; manufacturer, model, release and build id can't be
     * passed in, since they are read from Build below.
     */
    public LatencyRequest(String deviceId, String userId, int buffersize, int deviceSamplerate, int deviceChannelCount, int deviceStreamType, int curSamplerate, int curChannelCount, int curStreamType, boolean isGetLatencyDirectly, int specialAdaptationType) {
        this.deviceId = deviceId;
        // Read from the running device each time an instance is built, so a request always
        // describes the phone it was made on.
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.version = Build.VERSION.RELEASE;
        this.buffersize = buffersize;
        this.buildId = Build.ID;
        this.userId = userId;
        this.deviceSamplerate = deviceSamplerate;
        this.deviceChannelCount = deviceChannelCount;
        this.deviceStreamType = deviceStreamType;
        this.curSamplerate = curSamplerate;
        this.curChannelCount = curChannelCount;
        this.curStreamType = curStreamType;
        this.isGetLatencyDirectly = isGetLatencyDirectly;
        this.specialAdaptationType = specialAdaptationType;
    }
}
