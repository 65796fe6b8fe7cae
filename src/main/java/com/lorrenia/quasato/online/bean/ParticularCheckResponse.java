package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a recharge offer is still running.
 */
public class ParticularCheckResponse {
    @SerializedName("status")
    public int status;
}
