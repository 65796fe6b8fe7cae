/*
 * Holds the list of picture items for a capture directory and carries it across a Parcel. Items
 * are added and cleared through CaptureInfo.CREATOR.addPictureItem via getItems, which hands out
 * the live list. Equality, hashing and toString look only at dir, so two instances with different
 * items compare equal.
 */
package com.quasato.lorrenia.capturelib.capture.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CapturePictureInfo implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    private String dir;
    /**
     * Filled in place: addPictureItem and the Parcel constructor both write into this list rather
     * than replacing it.
     */
    private ArrayList<CapturePictureItemInfo> items;
    private int type;

    public static final class Creator implements android.os.Parcelable.Creator {
        private Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public CapturePictureInfo parseParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new CapturePictureInfo(parcel);
        }

        public CapturePictureInfo[] createArray(int size) {
            return new CapturePictureInfo[size];
        }
    }

    public final ArrayList<CapturePictureItemInfo> getItems() {
        return this.items;
    }

    public final int getType() {
        return this.type;
    }

    public CapturePictureInfo(String dir) {
        this.dir = dir;
        this.items = new ArrayList();
    }

    public CapturePictureInfo(Parcel parcel) {
        // The delegated constructor creates the empty list that readTypedList then fills. The
        // reads follow writeToParcel's order of dir, items, type.
        this(parcel.readString());
        parcel.readTypedList(this.items, CapturePictureItemInfo.CREATOR);
        parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.dir);
        parcel.writeTypedList(this.items);
        parcel.writeInt(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CapturePictureInfo)) {
            return false;
        }
        CapturePictureInfo capturePictureInfo = (CapturePictureInfo) other;
        // items and type take no part in equality, which matches hashCode.
        return Intrinsics.areEqual(this.dir, capturePictureInfo.dir);
    }

    @Override
    public int hashCode() {
        String dir = this.dir;
        return dir != null ? dir.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CapturePictureInfo(dir=" + this.dir + ")";
    }
}
