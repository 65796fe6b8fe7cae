/*
 * A chart of picture entries, each pairing an image with its user, decoded from the JSON key
 * "image_list" and parcelled as the base strings followed by the list.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图片排行榜
 */
public class PictureChart extends ChartBean implements Parcelable {

    @SerializedName(value = "image_list")
    public List<PictureItemBean> pictures;

    /**
     * Kept through code shrinking so Gson can construct it.
     */
    @Keep
    public PictureChart() {
    }


    protected PictureChart(Parcel in) {
        super(in);
        // Read after super(in) to match writeToParcel; PictureItemBean.CREATOR rebuilds each entry
        // and a null list stays null.
        pictures = in.createTypedArrayList(PictureItemBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.pictures);
    }

    public static final Parcelable.Creator<PictureChart> CREATOR = new Parcelable.Creator<PictureChart>() {
        @Override
        public PictureChart createFromParcel(Parcel in) {
            return new PictureChart(in);
        }

        @Override
        public PictureChart[] newArray(int size) {
            return new PictureChart[size];
        }
    };
}
