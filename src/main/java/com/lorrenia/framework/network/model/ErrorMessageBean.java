package com.lorrenia.framework.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The error body the server sends with a failed call: {"error": {"code": 1001, "message": "..."}}.
 */
public class ErrorMessageBean {

    @SerializedName("error")
    public ErrorBean error;

    public static class ErrorBean {
        @SerializedName("code")
        public int code;
        @SerializedName("message")
        public String message;
    }
}
