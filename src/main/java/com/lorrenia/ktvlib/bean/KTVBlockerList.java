/*
 * Wraps a response that carries a list of blocked room users under "result", together with a
 * callback string, and parcels both.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KTVBlockerList implements Parcelable {
    @SerializedName("callback")
    public String callback;
    @SerializedName("result")
    public List<KTVBlockerBean> blockerList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the callback, and the Parcel constructor reads them in that
        // order, rebuilding each element with KTVBlockerBean.CREATOR.
        dest.writeTypedList(this.blockerList);
        dest.writeString(this.callback);
    }

    public KTVBlockerList() {
    }

    protected KTVBlockerList(Parcel in) {
        this.blockerList = in.createTypedArrayList(KTVBlockerBean.CREATOR);
        this.callback = in.readString();
    }

    public static final Parcelable.Creator<KTVBlockerList> CREATOR = new Parcelable.Creator<KTVBlockerList>() {
        @Override
        public KTVBlockerList createFromParcel(Parcel source) {
            return new KTVBlockerList(source);
        }

        @Override
        public KTVBlockerList[] newArray(int size) {
            return new KTVBlockerList[size];
        }
    };
}
