/*
 * Holds the response for an anchor-info refresh: PK rating, rank position and the next refresh
 * time under data, plus the error_msg and dm_error fields. Gson fills all of it from JSON. As a
 * Parcelable it carries only dmError and errorMsg, so data is null on an instance recreated
 * through CREATOR.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.LiveAnchorRankPos;
import com.lorrenia.live.model.LivePkRating;

/**
 * 主播信息刷新
 */

public final class LiveAnchorInfoRefreshBean implements Parcelable {
    @SerializedName("data")
    public RefreshData data;
    @SerializedName("error_msg")
    public String errorMsg = "";
    @SerializedName("dm_error")
    public int dmError;

    /**
     * Non-static inner class, so each instance is tied to an enclosing LiveAnchorInfoRefreshBean;
     * the field name rankRos maps to the JSON key anchor_rank_pos.
     */
    public final class RefreshData {
        @SerializedName("pk_rating")
        public LivePkRating pkRating;
        @SerializedName("anchor_rank_pos")
        public LiveAnchorRankPos rankRos;
        /**
         * Boxed Long, so unlike the primitive fields it can also hold null; the initializer sets
         * -1.
         */
        @SerializedName("next_update_time")
        public Long nextRefreshTime = -1L;
    }

    public LiveAnchorInfoRefreshBean() {
    }

    /**
     * Reads dmError and then errorMsg, matching writeToParcel's order; any field added to one side
     * must be added to the other at the same position.
     */
    public LiveAnchorInfoRefreshBean(Parcel parcel) {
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

    public static final class ParcelCreator implements Parcelable.Creator<LiveAnchorInfoRefreshBean> {
        private ParcelCreator() {
        }

        public LiveAnchorInfoRefreshBean createFromParcel(Parcel parcel) {
            return new LiveAnchorInfoRefreshBean(parcel);
        }

        public LiveAnchorInfoRefreshBean[] newArray(int size) {
            return new LiveAnchorInfoRefreshBean[size];
        }
    }
}
