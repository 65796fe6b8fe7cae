/*
 * Holds three integer counts, total, free and cost, that are parsed from JSON and parcelled as
 * three ints in that order.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomExpBean implements Parcelable {

    public static final RoomExpBeanCompanion Companion = new RoomExpBeanCompanion();

    @SerializedName("total")
    public int total;
    @SerializedName("free")
    public int free;
    @SerializedName("cost")
    public int cost;

    public RoomExpBean() {
    }

    public RoomExpBean(Parcel parcel) {
        this();
        // Reads must keep the total, free, cost order that writeToParcel uses; since all three are
        // ints, swapping two of them would exchange their values without any error.
        this.total = parcel.readInt();
        this.free = parcel.readInt();
        this.cost = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.total);
        parcel.writeInt(this.free);
        parcel.writeInt(this.cost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class RoomExpBeanCompanion {
        private RoomExpBeanCompanion() {
        }
    }

    public static final Creator<RoomExpBean> CREATOR = new Creator<RoomExpBean>() {
        @Override
        public RoomExpBean createFromParcel(Parcel parcel) {
            return new RoomExpBean(parcel);
        }

        @Override
        public RoomExpBean[] newArray(int size) {
            return new RoomExpBean[size];
        }
    };
}
