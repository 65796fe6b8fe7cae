/*
 * Room task message naming a user id, a reward icon and a count, with userName held alongside. It
 * can be cloned, and only userId, rewardIcon and count go through a Parcel, written and read in
 * that order. A bean rebuilt from a Parcel therefore has userName at its initializer value.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class RoomTaskCommMessageBean extends BaseRoomInfo implements Parcelable, Cloneable {
    @SerializedName("user_id")
    public long userId;
    /**
     * Starts as an empty string for beans built in code. The Parcel constructor overwrites it with
     * the value it reads, null included.
     */
    @SerializedName("reward_icon")
    public String rewardIcon = "";
    @SerializedName("count")
    public int count;
    public String userName = "";

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(userId);
        parcel.writeString(rewardIcon);
        parcel.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone copies fields shallowly; the fields here are primitives and Strings, so
     * reassigning one on the copy leaves the original as it was.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public static final RoomTaskCommMessageBeanCreator CREATOR = new RoomTaskCommMessageBeanCreator();

    public static final class RoomTaskCommMessageBeanCreator implements Parcelable.Creator<RoomTaskCommMessageBean> {
        private RoomTaskCommMessageBeanCreator() {
        }

        @Override
        public RoomTaskCommMessageBean createFromParcel(Parcel parcel) {
            return new RoomTaskCommMessageBean(parcel);
        }

        @Override
        public RoomTaskCommMessageBean[] newArray(int size) {
            return new RoomTaskCommMessageBean[size];
        }
    }

    public RoomTaskCommMessageBean() {
    }

    /**
     * this() runs the field initializers first, then the reads replace userId, rewardIcon and
     * count in writeToParcel's order.
     */
    public RoomTaskCommMessageBean(Parcel parcel) {
        this();
        userId = parcel.readLong();
        String readString = parcel.readString();
        rewardIcon = readString;
        count = parcel.readInt();
    }
}
