/*
 * One reward row of a room level, an icon string and a content string. Gson reads it from JSON,
 * and it is parceled as two strings with icon first.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class RoomLevelRewardBean implements Parcelable {

    public RoomLevelRewardBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.content);
    }

    @SerializedName("icon")
    public String icon;

    @SerializedName("content")
    public String content;

    /**
     * Either string comes back null if it was null when written.
     */
    protected RoomLevelRewardBean(Parcel in) {
        this.icon = in.readString();
        this.content = in.readString();
    }

    public static final Creator<RoomLevelRewardBean> CREATOR = new Creator<RoomLevelRewardBean>() {
        @Override
        public RoomLevelRewardBean createFromParcel(Parcel source) {
            return new RoomLevelRewardBean(source);
        }

        @Override
        public RoomLevelRewardBean[] newArray(int size) {
            return new RoomLevelRewardBean[size];
        }
    };
}
