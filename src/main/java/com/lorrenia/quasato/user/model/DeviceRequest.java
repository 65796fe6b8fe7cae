package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * Registers (or, on logout, releases) this device's push token.
 */
public final class DeviceRequest {
    @SerializedName("device_id")
    public final String deviceId;

    @SerializedName("push_token")
    public final String pushToken;

    public DeviceRequest(String deviceId, String pushToken) {
        this.deviceId = deviceId;
        this.pushToken = pushToken;
    }
}
