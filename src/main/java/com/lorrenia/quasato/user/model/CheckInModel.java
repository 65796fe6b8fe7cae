package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a check-in.
 */
public final class CheckInModel {
    @SerializedName("cont_check_in_days")
    public Integer contCheckInDays;

    @SerializedName("result")
    public CheckInResultModel result;
}
