/*
 * Gson model for the result of leaving a live session: a banned flag plus code and code_detail
 * integers. @Keep keeps the class and its members through code shrinking, so reflection-based
 * parsing still finds them.
 */
package com.lorrenia.livelib.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LiveExitBean {
    @SerializedName("banned")
    public boolean banned;
    @SerializedName("code_detail")
    public int codeDetail;
    @SerializedName("code")
    public int code;
}
