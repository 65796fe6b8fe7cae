/*
 * Carries the room id and user id that identify a blocked user in a room, and parcels them as a
 * long followed by a string.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomDeleteBlockerBean implements Parcelable {
    @SerializedName("room_id")
    public Long roomId = 0L;
    @SerializedName("user_id")
    public String userId;

    protected RoomDeleteBlockerBean(Parcel in) {
        // The long read here is boxed into the Long field, in the same order writeToParcel uses.
        roomId = in.readLong();
        userId = in.readString();
    }

    public RoomDeleteBlockerBean(Long roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // roomId is unboxed to a primitive long for writing.
        dest.writeLong(roomId);
        dest.writeString(userId);
    }

    public static final Parcelable.Creator<RoomDeleteBlockerBean> CREATOR = new Parcelable.Creator<RoomDeleteBlockerBean>() {
        @Override
        public RoomDeleteBlockerBean createFromParcel(Parcel source) {
            return new RoomDeleteBlockerBean(source);
        }

        @Override
        public RoomDeleteBlockerBean[] newArray(int size) {
            return new RoomDeleteBlockerBean[size];
        }
    };
}
