/*
 * Wraps a single nullable name string so it can be passed between components as a Parcelable.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class MoreBean implements Parcelable {
    public static final MoreBeanCreator CREATOR = new MoreBeanCreator();

    /**
     * Chains to the String constructor with null, then reads the single string that writeToParcel
     * wrote; a null name round-trips as null.
     */
    public MoreBean(Parcel parcel) {
        this((String) null);
        this.name = parcel.readString();
    }

    private String name;

    public MoreBean(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves name null until setName is called or a parcel supplies one.
     */
    public MoreBean() {
        this((String) null);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
    }

    public static final class MoreBeanCreator implements Creator<MoreBean> {
        private MoreBeanCreator() {
        }

        @Override
        public MoreBean createFromParcel(Parcel parcel) {
            return new MoreBean(parcel);
        }

        @Override
        public MoreBean[] newArray(int size) {
            return new MoreBean[size];
        }
    }
}
