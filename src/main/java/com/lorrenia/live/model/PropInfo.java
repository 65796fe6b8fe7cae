/*
 * Holds one prop entry (id, type, count and icon URL), filled from a SeatStatus protobuf message
 * or from a Parcel. parseProto copies userId, seatIndex, status and name into id, type, count and
 * iconUrl, and returns the same instance. writeToParcel and the Parcel constructor move a long,
 * two ints and a string in that order.
 */
package com.lorrenia.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.chorus.SeatProtos;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PropInfo implements Parcelable {
    /**
     * -1 on the numeric fields marks values not yet filled in. iconUrl starts as null.
     */
    private long id = -1;
    private int type = -1;
    private int count = -1;
    private String iconUrl;
    public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);

    public PropInfo() {

    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * this() applies the defaults before the parcel values overwrite them.
     */
    public PropInfo(Parcel parcel) {
        this();
        this.id = parcel.readLong();
        this.type = parcel.readInt();
        this.count = parcel.readInt();
        this.iconUrl = parcel.readString();
    }

    /**
     * Overwrites all four fields, so reusing an object keeps nothing from earlier data.
     */
    public final PropInfo parseProto(SeatProtos.SeatStatus propInfo) {
        this.id = propInfo.getUserId();
        this.type = propInfo.getSeatIndex();
        this.count = propInfo.getStatus();
        this.iconUrl = propInfo.getName();
        return this;
    }


    /**
     * The order must match the Parcel constructor: long id, int type, int count, then string
     * iconUrl.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeInt(this.type);
        parcel.writeInt(this.count);
        parcel.writeString(this.iconUrl);
    }


    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "PropInfo(id=" + this.id + ", type=" + this.type + ", count=" + this.count + ", iconUrl=" + this.iconUrl + ")";
    }

    /**
     * Named like the static field, so a lookup of CREATOR finds it. The marker constructor ignores
     * its argument.
     */
    public static final class CREATOR implements Parcelable.Creator<PropInfo> {
        private CREATOR() {
        }

        public PropInfo createFromParcel(Parcel parcel) {
            return new PropInfo(parcel);
        }


        public PropInfo[] newArray(int size) {
            return new PropInfo[size];
        }

        public CREATOR(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
