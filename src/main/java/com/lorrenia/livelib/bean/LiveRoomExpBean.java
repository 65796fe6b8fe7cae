/*
 * Carries a live room's experience values, today's and the overall total, parsed by Gson and
 * passed as a Parcelable. LiveRoomIncrExpBean extends it and adds its own field after these two in
 * the parcel.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间经验值信息
 */

public class LiveRoomExpBean implements Parcelable {
    @SerializedName("today_exp")
    public int todayExp;
    @SerializedName("total_exp")
    public int totalExp;

    public LiveRoomExpBean() {
    }

    /**
     * Parcel order is totalExp then todayExp, the reverse of the field declarations. writeToParcel
     * uses the same order, and the subclass reads its field after these two ints, so changing this
     * order shifts every later field.
     */
    public LiveRoomExpBean(Parcel parcel) {
        this();
        totalExp = parcel.readInt();
        todayExp = parcel.readInt();
    }

    public static final ParcelCreator CREATOR = new ParcelCreator();

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(totalExp);
        parcel.writeInt(todayExp);
    }

    public int describeContents() {
        return 0;
    }

    public static final class ParcelCreator implements Parcelable.Creator<LiveRoomExpBean> {
        private ParcelCreator() {
        }

        public LiveRoomExpBean createFromParcel(Parcel parcel) {
            return new LiveRoomExpBean(parcel);
        }

        public LiveRoomExpBean[] newArray(int size) {
            return new LiveRoomExpBean[size];
        }
    }
}
