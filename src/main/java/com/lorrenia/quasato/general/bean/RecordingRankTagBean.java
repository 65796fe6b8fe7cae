package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ranking tag of a recording, as the feed and messages carry it along with the recording.
 */
public class RecordingRankTagBean implements Parcelable {

    public RecordingRankTagBean() {
    }

    protected RecordingRankTagBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordingRankTagBean> CREATOR = new Creator<RecordingRankTagBean>() {
        @Override
        public RecordingRankTagBean createFromParcel(Parcel source) {
            return new RecordingRankTagBean(source);
        }

        @Override
        public RecordingRankTagBean[] newArray(int size) {
            return new RecordingRankTagBean[size];
        }
    };
}
