/*
 * Reward result for a task box: an image read from "reward_img" into img and a count read from
 * "reward_count" into giftCnt. It can be built directly, by Gson or from a Parcel, and the Parcel
 * holds img first, then giftCnt.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomTaskBoxResultBean implements Parcelable {

    @SerializedName("reward_img")
    public String img;

    @SerializedName("reward_count")
    public int giftCnt;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeInt(giftCnt);
    }

    public static final Creator<RoomTaskBoxResultBean> CREATOR = new Creator<RoomTaskBoxResultBean>() {
        @Override
        public RoomTaskBoxResultBean createFromParcel(Parcel source) {
            return new RoomTaskBoxResultBean(source);
        }

        @Override
        public RoomTaskBoxResultBean[] newArray(int size) {
            return new RoomTaskBoxResultBean[size];
        }
    };

    public RoomTaskBoxResultBean() {
    }

    /**
     * Sets both fields at once, for results built in code rather than parsed from JSON.
     */
    public RoomTaskBoxResultBean(String img, int giftCnt) {
        this.img = img;
        this.giftCnt = giftCnt;
    }

    /**
     * Reads img, then giftCnt, in the order writeToParcel writes them.
     */
    protected RoomTaskBoxResultBean(Parcel in) {
        img = in.readString();
        giftCnt = in.readInt();
    }
}
