/*
 * Holds one editable profile-card entry made of five strings. Gson fills it through the
 * @SerializedName keys, or it is copied from another entry, and it travels between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor use the same field order,
 * so each read picks up the value written in that slot.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户资料卡编辑
 */

public final class AddProfileInfoBean implements Parcelable {
    public static final AddProfileInfoBeanCreator CREATOR = new AddProfileInfoBeanCreator();

    /**
     * addProfileInfoBean 参数复制过程
     *
     * @param addProfileInfoBean
     */
    public AddProfileInfoBean(AddProfileInfoBean addProfileInfoBean) {
        this();
        // Copies all five strings from the source entry, sharing the String references, which is
        // harmless because String is immutable. A null source throws NullPointerException here.
        this.index = addProfileInfoBean.index;
        this.name = addProfileInfoBean.name;
        this.position = addProfileInfoBean.position;
        this.date_start = addProfileInfoBean.date_start;
        this.date_end = addProfileInfoBean.date_end;
    }

    /**
     * Each field starts as a non-null empty string, so a JSON object without that key leaves it
     * non-null. A null written to the parcel still reads back as null.
     */
    @SerializedName("index")
    public String index = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("position")
    public String position = "";
    @SerializedName("date_start")
    public String date_start = "";
    @SerializedName("date_end")
    public String date_end = "";

    public AddProfileInfoBean() {
    }

    /**
     * Reads back in the exact order writeToParcel wrote: index, name, position, date_start,
     * date_end. A field added to one method must be added at the same position in the other.
     */
    public AddProfileInfoBean(Parcel parcel) {
        this();
        this.index = parcel.readString();
        this.name = parcel.readString();
        this.position = parcel.readString();
        this.date_start = parcel.readString();
        this.date_end = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.index);
        parcel.writeString(this.name);
        parcel.writeString(this.position);
        parcel.writeString(this.date_start);
        parcel.writeString(this.date_end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class AddProfileInfoBeanCreator implements Creator<AddProfileInfoBean> {
        private AddProfileInfoBeanCreator() {
        }

        @Override
        public AddProfileInfoBean createFromParcel(Parcel parcel) {
            return new AddProfileInfoBean(parcel);
        }

        @Override
        public AddProfileInfoBean[] newArray(int size) {
            return new AddProfileInfoBean[size];
        }
    }
}
