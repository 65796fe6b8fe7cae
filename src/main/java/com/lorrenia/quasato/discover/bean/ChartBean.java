/*
 * Base of the chart beans: Gson fills the rule and rank strings, and each subclass here starts its
 * Parcel read and write by calling these methods, so the three strings lead every such parcel.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 排行榜单
 */
public abstract class ChartBean implements Parcelable {

    @SerializedName(value = "rule_title")
    public String ruleTitle;

    @SerializedName(value = "rule_content")
    public String ruleContent;

    @SerializedName(value = "rank_id")
    public String rankId;

    @Keep
    public ChartBean() {
    }

    /**
     * Must read in writeToParcel's order, or every later field shifts.
     */
    public ChartBean(Parcel in) {
        ruleTitle = in.readString();
        ruleContent = in.readString();
        rankId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ruleTitle);
        dest.writeString(this.ruleContent);
        dest.writeString(this.rankId);
    }
}
