/*
 * Result of a room list request: the rooms and a "callback" string, filled by Gson and parceled as
 * a typed list followed by a string.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 房间列表返回的数据
 *
 */
@SuppressWarnings("unused")
public class RoomListBean implements Parcelable {

    public RoomListBean() {

    }

    @SerializedName("rooms")
    public List<RoomBean> rooms;
    /**
     * Kept as the raw string from the response; this class does not interpret it.
     */
    @SerializedName("callback")
    public String callback;

    /**
     * Reads in the same order that writeToParcel writes. A null rooms list stays null after the
     * round trip.
     */
    protected RoomListBean(Parcel in) {
        rooms = in.createTypedArrayList(RoomBean.CREATOR);
        callback = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(rooms);
        dest.writeString(callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomListBean> CREATOR = new Creator<RoomListBean>() {
        @Override
        public RoomListBean createFromParcel(Parcel in) {
            return new RoomListBean(in);
        }

        @Override
        public RoomListBean[] newArray(int size) {
            return new RoomListBean[size];
        }
    };
}
