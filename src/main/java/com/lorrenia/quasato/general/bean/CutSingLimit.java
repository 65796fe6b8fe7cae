/*
 * Holds two integers that Gson maps to the JSON keys cutsing_time and cutsing_limit; the
 * constructor sets both fields directly.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;

public class CutSingLimit {
    @SerializedName("cutsing_time")
    public int    cutSingTime;
    @SerializedName("cutsing_limit")
    public int    cutSingLimit;

    public CutSingLimit(int cutSingTime, int cutSingLimit) {
        this.cutSingTime = cutSingTime;
        this.cutSingLimit = cutSingLimit;
    }
}
