/*
 * Gson-mapped pair of log flags read from sdklog and pslog. Missing keys leave them false.
 */
package com.lorrenia.ktvlib.bean;

import com.google.gson.annotations.SerializedName;

public final class LogSwitchBean {
    @SerializedName("sdklog")
    public boolean sdklog;

    @SerializedName("pslog")
    public boolean pslog;
}
