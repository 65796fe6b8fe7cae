package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The device as the server registered it.
 */
public final class DeviceModel {
    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("push_token")
    public String pushToken;
}
