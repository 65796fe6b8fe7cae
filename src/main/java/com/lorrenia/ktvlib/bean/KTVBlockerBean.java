/*
 * Describes a user blocked in a room, adding the operator's name, the ban time and the remaining
 * time to the inherited room user fields. These three fields are parcelled after the superclass
 * data.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KTVBlockerBean extends RoomBean.RoomUserModel {
    @SerializedName("operator_name")
    public String operatorName;
    @SerializedName("ban_time")
    public long banTime;
    @SerializedName("remaining_time")
    public long remainingTime;

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public long getBanTime() {
        return banTime;
    }

    /**
     * Takes an int and widens it to the long field; Gson fills the field directly and does not go
     * through this setter.
     */
    public void setBanTime(int banTime) {
        this.banTime = banTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first, then the three extra fields in the same order the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.operatorName);
        dest.writeLong(this.banTime);
        dest.writeLong(this.remainingTime);
    }

    public KTVBlockerBean() {
    }

    protected KTVBlockerBean(Parcel in) {
        super(in);
        this.operatorName = in.readString();
        this.banTime = in.readLong();
        this.remainingTime = in.readLong();
    }

    public static final Parcelable.Creator<KTVBlockerBean> CREATOR = new Parcelable.Creator<KTVBlockerBean>() {
        @Override
        public KTVBlockerBean createFromParcel(Parcel source) {
            return new KTVBlockerBean(source);
        }

        @Override
        public KTVBlockerBean[] newArray(int size) {
            return new KTVBlockerBean[size];
        }
    };
}
