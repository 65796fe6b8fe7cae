/*
 * Holds the ids of users who left a video call, mapped by Gson from user_ids and Parcelable as a
 * string list.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: Video通话中下麦离开的用户ID列表
 */

public class LiveVideoCallDeleteListBean implements Parcelable {
    @SerializedName("user_ids")
    public List<String> deleteIdList;


    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean.
     */
    public LiveVideoCallDeleteListBean(List<String> list) {
        this.deleteIdList = list;
    }

    protected LiveVideoCallDeleteListBean(Parcel in) {
        // createStringArrayList returns a new ArrayList, or null when writeStringList was given
        // null.
        deleteIdList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(deleteIdList);
    }

    public static final Creator<LiveVideoCallDeleteListBean> CREATOR = new Creator<LiveVideoCallDeleteListBean>() {
        @Override
        public LiveVideoCallDeleteListBean createFromParcel(Parcel in) {
            return new LiveVideoCallDeleteListBean(in);
        }

        @Override
        public LiveVideoCallDeleteListBean[] newArray(int size) {
            return new LiveVideoCallDeleteListBean[size];
        }
    };
}
