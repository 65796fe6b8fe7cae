package com.lorrenia.quasato.api;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the error report request: an error code, its message and the params as a JSON string.
 */
public class SMReportEntity {

    @SerializedName("error_code")
    public String errorCode;
    @SerializedName("error_msg")
    public String errorMsg;
    @SerializedName("params")
    public String params;

    public SMReportEntity(String errorCode, String errorMsg, String params) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.params = params;
    }
}
