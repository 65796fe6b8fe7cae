/*
 * Progress counter for a room task, with total, current and increment read as ints from JSON, that
 * can be cloned and parceled. clone is Object.clone, which fully separates the copy here because
 * all three fields are primitives. The Parcel constructor reads total, current and increment in
 * the order writeToParcel writes them.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomTaskProccesorBean implements Parcelable ,Cloneable{

    @SerializedName("total")
    public int total;

    @SerializedName("current")
    public int current;

    @SerializedName("increment")
    public int increment;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The class implements Cloneable, so super.clone returns a field-by-field copy instead of
     * throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(current);
        dest.writeInt(increment);
    }

    public static final RoomTaskProccesorBeanCreator CREATOR = new RoomTaskProccesorBeanCreator();

    public static final class RoomTaskProccesorBeanCreator implements Creator<RoomTaskProccesorBean> {
        private RoomTaskProccesorBeanCreator() {
        }

        @Override
        public RoomTaskProccesorBean createFromParcel(Parcel source) {
            return new RoomTaskProccesorBean(source);
        }

        @Override
        public RoomTaskProccesorBean[] newArray(int size) {
            return new RoomTaskProccesorBean[size];
        }
    }

    public RoomTaskProccesorBean() {
    }

    /**
     * The reads must keep writeToParcel's order, because the three ints have no tags and a swap
     * would go unnoticed.
     */
    public RoomTaskProccesorBean(Parcel in) {
        total = in.readInt();
        current = in.readInt();
        increment = in.readInt();
    }
}
