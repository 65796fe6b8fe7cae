/*
 * Adds an experience increment to LiveRoomExpBean's daily and total values. Its parcel layout is
 * the parent's two ints followed by incrExp, and both writing and reading call the parent first.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间经验值增量
 */

public final class LiveRoomIncrExpBean extends LiveRoomExpBean {
    @SerializedName("incr_exp")
    public int incrExp;

    public LiveRoomIncrExpBean() {
    }

    /**
     * super(parcel) consumes totalExp and todayExp, so the next int read is incrExp.
     */
    public LiveRoomIncrExpBean(Parcel parcel) {
        super(parcel);
        incrExp = parcel.readInt();
    }

    /**
     * Shadows the parent's CREATOR, so unmarshalling this class yields a LiveRoomIncrExpBean with
     * incrExp restored rather than a plain LiveRoomExpBean.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(incrExp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class ParcelCreator implements Parcelable.Creator<LiveRoomIncrExpBean> {
        private ParcelCreator() {
        }

        public LiveRoomIncrExpBean createFromParcel(Parcel parcel) {
            return new LiveRoomIncrExpBean(parcel);
        }

        public LiveRoomIncrExpBean[] newArray(int size) {
            return new LiveRoomIncrExpBean[size];
        }
    }
}
