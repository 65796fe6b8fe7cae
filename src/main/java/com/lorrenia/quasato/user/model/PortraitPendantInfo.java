package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * The frame drawn around a user's avatar.
 */
public class PortraitPendantInfo implements Parcelable {
    @SerializedName("type")
    public Integer type;

    @SerializedName("url")
    public String url;

    public PortraitPendantInfo() {
    }

    protected PortraitPendantInfo(Parcel in) {
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.type);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PortraitPendantInfo> CREATOR = new Creator<PortraitPendantInfo>() {
        @Override
        public PortraitPendantInfo createFromParcel(Parcel in) {
            return new PortraitPendantInfo(in);
        }

        @Override
        public PortraitPendantInfo[] newArray(int size) {
            return new PortraitPendantInfo[size];
        }
    };
}
