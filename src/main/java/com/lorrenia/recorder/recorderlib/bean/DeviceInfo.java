/*
 * Collects the phone's build identity, the current user id, a device id, a debugged-files name and
 * two sets of audio settings into one object, then turns it into JSON. The two sets are the
 * device_* and good_* sample rate, channel count and stream type. The build strings are read from
 * android.os.Build when the object is constructed, so an instance describes the device it was
 * created on. toJson relies on the @SerializedName annotations, so the JSON keys are the
 * snake_case names rather than the field names.
 */
package com.lorrenia.recorder.recorderlib.bean;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.DeviceIdUtils;
import com.lorrenia.quasato.user.UserManager;

public class DeviceInfo {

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
    @SerializedName("user_id")
    public String userId;
    @SerializedName("debuged_files_name")
    public String debugedFilesName;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("device_samplerate")
    public int deviceSamplerate;
    @SerializedName("device_channel_count")
    public int deviceChannelCount;
    @SerializedName("device_stream_type")
    public int deviceStreamType;
    @SerializedName("good_samplerate")
    public int goodSamplerate;
    @SerializedName("good_channel_count")
    public int goodChannelCount;
    @SerializedName("good_stream_type")
    public int goodStreamType;

    /**
     * Leaves every field at its default: null strings and zero ints. Gson omits null fields by
     * default, so toJson on such an instance writes only the six int keys.
     */
    public DeviceInfo() {

    }

    public DeviceInfo(int deviceSamplerate, int deviceChannelCount, int deviceStreamType, int goodSamplerate, int goodChannelCount, int goodStreamType,
                      String debugedFilesName) {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        release = Build.VERSION.RELEASE;
        buildId = Build.ID;
        versionIncremental = Build.VERSION.INCREMENTAL;
        userId = UserManager.INSTANCE.getCurrentUserId();
        this.debugedFilesName = debugedFilesName;
        deviceId = DeviceIdUtils.getDeviceId();
        this.deviceSamplerate = deviceSamplerate;
        this.deviceChannelCount = deviceChannelCount;
        this.deviceStreamType = deviceStreamType;
        this.goodSamplerate = goodSamplerate;
        this.goodChannelCount = goodChannelCount;
        this.goodStreamType = goodStreamType;
    }

    /**
     * A new Gson is created on each call; the output reflects the field values at the moment of
     * the call.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
