/*
 * Gson model for an error body with an int "error" code and "error_msg" text. errorMsg defaults to
 * empty.
 */
package com.lorrenia.framework.network.model;

import com.google.gson.annotations.SerializedName;

public final class ErrorMessageBean2 {
    @SerializedName("error")
    public int error;
    @SerializedName("error_msg")
    public String errorMsg = "";
}
