/*
 * Carries a stream's type, its info string and a CDN flag, read from JSON through Gson keys and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order: type, then info, then the flag as a single byte.
 */
package com.lorrenia.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StreamInfoModel implements Parcelable {

    @SerializedName("type")
    public String type;

    @SerializedName("info")
    public String info;

    @SerializedName("psiCDNFlag")
    public boolean psiCDNFlag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.info);
        // The boolean is written as 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.psiCDNFlag ? (byte) 1 : (byte) 0);
    }

    public StreamInfoModel() {
    }

    protected StreamInfoModel(Parcel in) {
        this.type = in.readString();
        this.info = in.readString();
        this.psiCDNFlag = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<StreamInfoModel> CREATOR = new Creator<StreamInfoModel>() {
        @Override
        public StreamInfoModel createFromParcel(Parcel source) {
            return new StreamInfoModel(source);
        }

        @Override
        public StreamInfoModel[] newArray(int size) {
            return new StreamInfoModel[size];
        }
    };
}
