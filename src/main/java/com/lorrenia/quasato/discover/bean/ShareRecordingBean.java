/*
 * Chart-shaped holder for recordings taken from the JSON key "share_channel_list", the same key
 * under which DiscoverBean holds this class; parcelled as the base strings then the list.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

public class ShareRecordingBean extends ChartBean {

    @SerializedName(value = "share_channel_list")
    public List<Recordings> recordings;

    /**
     * Kept through code shrinking so Gson can construct it.
     */
    @Keep
    public ShareRecordingBean() {
    }

    protected ShareRecordingBean(Parcel in) {
        super(in);
        // Read after super(in) to mirror writeToParcel; Recordings.CREATOR rebuilds each item.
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

    public static final Parcelable.Creator<ShareRecordingBean> CREATOR = new Parcelable.Creator<ShareRecordingBean>() {
        @Override
        public ShareRecordingBean createFromParcel(Parcel in) {
            return new ShareRecordingBean(in);
        }

        @Override
        public ShareRecordingBean[] newArray(int size) {
            return new ShareRecordingBean[size];
        }
    };
}
