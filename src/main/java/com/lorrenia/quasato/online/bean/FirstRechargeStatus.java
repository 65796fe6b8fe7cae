package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the signed-in user has never recharged.
 */
public class FirstRechargeStatus {
    @SerializedName("is_first_charge")
    public boolean isFirstCharge;
}
