/*
 * A chart of recordings that Gson fills from "recording_list" or the alternate "popular_list";
 * DiscoverBean uses it for both its recordingChart and popularBean fields.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

/**
 * 流行单曲榜和原创单曲榜
 */
public class WorkChartBean extends ChartBean implements Parcelable {

    /**
     * If a JSON object holds both keys, Gson keeps the value of the later one.
     */
    @SerializedName(value = "recording_list", alternate = "popular_list")
    public List<Recordings> recordings;

    @Keep
    public WorkChartBean() {
    }

    protected WorkChartBean(Parcel in) {
        super(in);
        // Read after super(in) so it meets the list where writeToParcel put it.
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

    public static final Parcelable.Creator<WorkChartBean> CREATOR = new Parcelable.Creator<WorkChartBean>() {
        @Override
        public WorkChartBean createFromParcel(Parcel in) {
            return new WorkChartBean(in);
        }

        @Override
        public WorkChartBean[] newArray(int size) {
            return new WorkChartBean[size];
        }
    };
}
