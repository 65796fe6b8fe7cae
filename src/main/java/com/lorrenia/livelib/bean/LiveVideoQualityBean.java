/*
 * Bundles one stream's quality metrics for Gson serialization: frame rate, bit rate, delay,
 * resolution, network type, encoder setting and stream type. It is also Parcelable, and
 * writeToParcel and the Parcel constructor share one field order. Instances are made either with
 * the nine-argument constructor or from a parcel.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 流状态上报给server的bean
 *
 */

public class LiveVideoQualityBean implements Parcelable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("fps")
    public int fps;
    @SerializedName("bit_rate")
    public int bitRate;
    @SerializedName("delay_ms")
    public long delayMs;
    @SerializedName("video_width")
    public int videoWidth;
    @SerializedName("video_height")
    public int videoHeight;
    @SerializedName("net_type")
    public String netType;
    /**
     * The Java name differs from its JSON key encoder_type.
     */
    @SerializedName("encoder_type")
    public int videoEncStrategy;
    @SerializedName("stream_type")
    public String streamType;


    /**
     * The parameters put streamType before videoEncStrategy, which differs from the field and
     * parcel order, so positional calls must follow this signature and not the field list.
     */
    public LiveVideoQualityBean(String uid, int fps, int bitRate, long delayMs, int videoWidth, int videoHeight, String netType, String streamType, int videoEncStrategy) {
        this.uid = uid;
        this.fps = fps;
        this.bitRate = bitRate;
        this.delayMs = delayMs;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.netType = netType;
        this.videoEncStrategy = videoEncStrategy;
        this.streamType = streamType;
    }

    /**
     * Reads uid through streamType in the order writeToParcel writes them. Both sides must change
     * together.
     */
    protected LiveVideoQualityBean(Parcel in) {
        uid = in.readString();
        fps = in.readInt();
        bitRate = in.readInt();
        delayMs = in.readLong();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        netType = in.readString();
        videoEncStrategy = in.readInt();
        streamType = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(fps);
        dest.writeInt(bitRate);
        dest.writeLong(delayMs);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeString(netType);
        dest.writeInt(videoEncStrategy);
        dest.writeString(streamType);
    }

    public static final Creator<LiveVideoQualityBean> CREATOR = new Creator<LiveVideoQualityBean>() {
        @Override
        public LiveVideoQualityBean createFromParcel(Parcel in) {
            return new LiveVideoQualityBean(in);
        }

        @Override
        public LiveVideoQualityBean[] newArray(int size) {
            return new LiveVideoQualityBean[size];
        }
    };
}
