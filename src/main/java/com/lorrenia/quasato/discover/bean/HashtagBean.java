/*
 * A chart whose entries are hashtag items from the JSON key "hashtag_list", parcelled as the base
 * chart strings followed by that list.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HashtagBean extends ChartBean {

    @SerializedName("hashtag_list")
    public List<HashItemBean> hashtags;

    /**
     * Kept through code shrinking so Gson can construct it.
     */
    @Keep
    public HashtagBean() {

    }

    protected HashtagBean(Parcel in) {
        super(in);
        // Must follow super(in), since the base strings sit before the list in the parcel; each
        // element comes back through HashItemBean.CREATOR.
        hashtags = in.createTypedArrayList(HashItemBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(hashtags);
    }

    public static final Creator<HashtagBean> CREATOR = new Creator<HashtagBean>() {
        @Override
        public HashtagBean createFromParcel(Parcel in) {
            return new HashtagBean(in);
        }

        @Override
        public HashtagBean[] newArray(int size) {
            return new HashtagBean[size];
        }
    };
}
