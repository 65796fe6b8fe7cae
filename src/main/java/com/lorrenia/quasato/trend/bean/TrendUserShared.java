/*
 * Sharer details for a trend item, deserialized by Gson and carried as a Parcelable nested inside
 * TrendResponseItemModel. The only constructor reads from a Parcel, in the same order
 * writeToParcel writes.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Trend 关注中的分享信息
 */

public class TrendUserShared implements Parcelable {

    @Keep
    public String id;

    @SerializedName("stage_name")
    public String stageName;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("is_vip")
    public boolean isVip;

    @SerializedName("has_followed")
    public boolean hasFollowed;

    @SerializedName("recording_id")
    public int recordingId;

    /**
     * Booleans come back from bytes written as 1 or 0 and read with readByte() != 0; recordingId
     * is a 32-bit int in both directions.
     */
    protected TrendUserShared(Parcel in) {
        this.id = in.readString();
        this.stageName = in.readString();
        this.profileImage = in.readString();
        this.isVip = in.readByte() != 0;
        this.hasFollowed = in.readByte() != 0;
        this.recordingId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.stageName);
        dest.writeString(this.profileImage);
        dest.writeByte((byte) (this.isVip ? 1 : 0));
        dest.writeByte((byte) (this.hasFollowed ? 1 : 0));
        dest.writeInt(this.recordingId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrendUserShared> CREATOR = new Creator<TrendUserShared>() {
        @Override
        public TrendUserShared createFromParcel(Parcel in) {
            return new TrendUserShared(in);
        }

        @Override
        public TrendUserShared[] newArray(int size) {
            return new TrendUserShared[size];
        }
    };
}
