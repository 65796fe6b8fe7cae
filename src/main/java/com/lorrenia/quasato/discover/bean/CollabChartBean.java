/*
 * A chart whose entries are recordings, taken from the JSON key "collab_recording_list"; on a
 * Parcel it stores the base chart strings first and then the recording list, and its CREATOR
 * rebuilds it in that same order.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

/**
 * 合唱排行榜
 */
public class CollabChartBean extends ChartBean implements Parcelable {
    @SerializedName(value = "collab_recording_list")
    public List<Recordings> recordings;

    /**
     * Kept through code shrinking so Gson can construct it by reflection.
     */
    @Keep
    public CollabChartBean() {
    }

    protected CollabChartBean(Parcel in) {
        super(in);
        // Recordings.CREATOR rebuilds each element; a list written as null comes back null.
        recordings = in.createTypedArrayList(Recordings.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.recordings);
    }

    public static final Parcelable.Creator<CollabChartBean> CREATOR = new Parcelable.Creator<CollabChartBean>() {
        @Override
        public CollabChartBean createFromParcel(Parcel in) {
            return new CollabChartBean(in);
        }

        @Override
        public CollabChartBean[] newArray(int size) {
            return new CollabChartBean[size];
        }
    };
}
