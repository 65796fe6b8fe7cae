/*
 * Holds two flags read from "sdklog" and "pslog"; each is false unless set.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;

public final class LogConfig {

    @SerializedName("sdklog")
    public boolean sdklog;

    @SerializedName("pslog")
    public boolean pslog;

}
