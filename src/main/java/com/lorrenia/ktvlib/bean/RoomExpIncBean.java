/*
 * Carries a room experience increment on top of RoomExpBean's fields. Gson fills it from
 * "increment" and "type", and it moves between Android components as a Parcelable whose payload
 * appends these two fields after the parent's.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 房间经验增量
 */
public final class RoomExpIncBean extends RoomExpBean {
    public static final String TYPE_FREE = "f";
    public static final String TYPE_COST = "c";
    public static final RoomExpIncBean.Companion Companion = new RoomExpIncBean.Companion(null);
    public static final Parcelable.Creator<RoomExpIncBean> CREATOR = new Parcelable.Creator<RoomExpIncBean>() {
        @Override
        public RoomExpIncBean createFromParcel(Parcel parcel) {
            return new RoomExpIncBean(parcel);
        }

        @Override
        public RoomExpIncBean[] newArray(int size) {
            return new RoomExpIncBean[size];
        }
    };
    @SerializedName("increment")
    public int increment;

    @SerializedName("type")
    public String type = "";

    /**
     * Empty holder. The public constructor that takes a DefaultConstructorMarker only forwards to
     * the private one, and the static Companion instance is created through it with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public RoomExpIncBean() {
    }

    /**
     * The parent's fields go first, then increment, then type. The Parcel constructor reads them
     * back in exactly this order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.increment);
        parcel.writeString(this.type);
    }

    public int describeContents() {
        return 0;
    }

    public RoomExpIncBean(Parcel parcel) {
        super(parcel);
        this.increment = parcel.readInt();
        // If null was written, null comes back here and replaces the "" default.
        String readType = parcel.readString();
        this.type = readType;
    }
}
