package com.lorrenia.quasato.user.verify;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to an email verification: success, or the error code of why it failed.
 */
public final class VerifyEmailTokenBean {
    @SerializedName("success")
    private Boolean success;
    @SerializedName("error_code")
    private Integer errorCode;

    public Boolean getSuccess() {
        return success;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
