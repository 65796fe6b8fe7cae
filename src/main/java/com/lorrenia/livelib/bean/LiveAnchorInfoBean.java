/*
 * Holds an anchor-info response that Gson fills from the keys data, error_msg and dm_error, and
 * that can also be passed as a Parcelable. Only dmError and errorMsg go through the parcel, so an
 * instance rebuilt by CREATOR has data left null. errorMsg starts as an empty string when the bean
 * is built through its constructors.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.LiveUserModel;

/**
 * 主播信息
 */

public final class LiveAnchorInfoBean implements Parcelable {
    @SerializedName("data")
    public AnchorData data;
    @SerializedName("error_msg")
    public String errorMsg = "";
    @SerializedName("dm_error")
    public int dmError;

    /**
     * Non-static inner class, so each instance carries a hidden reference to an enclosing
     * LiveAnchorInfoBean; it wraps the user object found under the data key.
     */
    public final class AnchorData {
        @SerializedName("user")
        public LiveUserModel anchorInfo;
    }

    public LiveAnchorInfoBean() {
    }

    /**
     * Reads the int and then the string, the same order writeToParcel writes them; swapping either
     * side misaligns both fields.
     */
    public LiveAnchorInfoBean(Parcel parcel) {
        this();
        dmError = parcel.readInt();
        String s = parcel.readString();
        errorMsg = s;
    }

    public static final ParcelCreator CREATOR = new ParcelCreator();

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(dmError);
        parcel.writeString(errorMsg);
    }

    public int describeContents() {
        return 0;
    }

    public static final class ParcelCreator implements Parcelable.Creator<LiveAnchorInfoBean> {
        private ParcelCreator() {
        }

        public LiveAnchorInfoBean createFromParcel(Parcel parcel) {
            return new LiveAnchorInfoBean(parcel);
        }

        public LiveAnchorInfoBean[] newArray(int size) {
            return new LiveAnchorInfoBean[size];
        }
    }
}
