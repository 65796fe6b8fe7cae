/*
 * Holds a stream's type, info and region strings. Gson fills them, they are copied through Android
 * Parcels in that same order, and toString prints all three quoted.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 拉流信息类
 *
 */
@SuppressWarnings("unused")
public class StreamInfoBean implements Parcelable {
    public StreamInfoBean() {
    }

    /**
     * Named values for the type field; this class never compares against them.
     */
    public static final String SDK_TYPE_KAXROOM = "kaxroom";
    public static final String SDK_TYPE_PSIROOM = "psiroom";

    /**
     * Reads type, info and region in the order they were written, and a null string comes back as
     * null.
     */
    public StreamInfoBean(Parcel in) {
        type = in.readString();
        info = in.readString();
        region = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(info);
        dest.writeString(region);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StreamInfoBean> CREATOR = new Creator<StreamInfoBean>() {
        @Override
        public StreamInfoBean createFromParcel(Parcel in) {
            return new StreamInfoBean(in);
        }

        @Override
        public StreamInfoBean[] newArray(int size) {
            return new StreamInfoBean[size];
        }
    };

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, for example type='null'.
        return "StreamInfo{" +
                "type='" + type + '\'' +
                ", info='" + info + '\'' +
                ", region='" + region + '\'' +
                '}';
    }

    //拉流类型
    @SerializedName("type")
    public String type;
    // 拉流具体信息
    @SerializedName("info")
    public String info;
    //拉流区域
    @SerializedName("region")
    public String region;
}
