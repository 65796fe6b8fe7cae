/*
 * Wraps a single follow flag from the is_follow JSON key; with no setter, it is set only by Gson
 * or by the parcel constructor, and it parcels as one byte.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FollowRelationBean implements Parcelable {

    public static final Creator<FollowRelationBean> CREATOR = new Creator<FollowRelationBean>() {

        @Override
        public FollowRelationBean createFromParcel(Parcel in) {
            return new FollowRelationBean(in);
        }

        @Override
        public FollowRelationBean[] newArray(int size) {
            return new FollowRelationBean[size];
        }
    };
    @SerializedName("is_follow")
    private boolean isFollowed;

    public FollowRelationBean() {
    }

    protected FollowRelationBean(Parcel in) {
        // Any non-zero byte reads as followed, matching the 1 or 0 that writeToParcel writes.
        isFollowed = in.readByte() != 0;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isFollowed ? 1 : 0));
    }
}
