/*
 * Wraps a single integer room mode. Gson serializes it as "room_mode", and it is parceled as one
 * int.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 房间模式
 */
@SuppressWarnings("unused")
public class RoomModeBean implements Parcelable {

    /**
     * This is the only public constructor, and the class has no no-argument constructor.
     */
    public RoomModeBean(int roomMode) {
        this.roomMode = roomMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.roomMode);
    }

    @SerializedName("room_mode")
    public int roomMode;

    protected RoomModeBean(Parcel in) {
        this.roomMode = in.readInt();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which reads back the one int.
     */
    public static final Creator<RoomModeBean> CREATOR = new Creator<RoomModeBean>() {
        @Override
        public RoomModeBean createFromParcel(Parcel source) {
            return new RoomModeBean(source);
        }

        @Override
        public RoomModeBean[] newArray(int size) {
            return new RoomModeBean[size];
        }
    };
}
