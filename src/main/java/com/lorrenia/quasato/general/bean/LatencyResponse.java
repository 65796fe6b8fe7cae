/*
 * Gson response model that carries latency values in a nested LatencyBean plus several audio
 * settings. The two flag fields are exposed as booleans by testing for nonzero, and the remaining
 * settings are exposed as raw ints.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

public class LatencyResponse extends BaseResponseBean {

    @SerializedName("latency")
    public LatencyBean latency;

    /**
     * Starts at 1, so a response without feature_earback still reports the feature as present,
     * because Gson keeps field initializers when it builds the object through the no-arg
     * constructor.
     */
    @SerializedName("feature_earback")
    private int        featureEarback = 1;

    @SerializedName("ear_back")
    private int     earBack;

    @SerializedName("samplerate")
    private int     samplerate;

    /**
     * Stays 1 when channel_count is absent from the JSON.
     */
    @SerializedName("channel_count")
    private int     channelCount = 1;

    /**
     * Stays 3 when stream_type is absent; getStreamType passes the number through unchanged.
     */
    @SerializedName("stream_type")
    private int     streamType = 3;



    /**
     * Any nonzero ear_back counts as open, for example 1 or -1; 0 or a missing key gives false.
     */
    public boolean isEarBackOpen(){
        return earBack != 0;
    }

    public boolean hasFeatureEarBack(){
        return featureEarback != 0;
    }

    public int getSamplerate() {
        return samplerate;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public String toString() {
        return "LatencyResponse{" +
                "latency=" + latency +
                ", earBack=" + earBack +
                ", featureEarback=" + featureEarback +
                ", samplerate=" + samplerate +
                ", channelCount=" + channelCount +
                ", streamType=" + streamType +
                '}';
    }

    /**
     * Nested object read from the latency key; each int stays 0 when its key is missing.
     */
    public static class LatencyBean{
        @SerializedName("latency_plug")
        public int latencyPlug;

        @SerializedName("latency_default")
        public int  latencyDefault;

        @Override
        public String toString() {
            return "LatencyBean{" +
                    "latencyPlug='" + latencyPlug + '\'' +
                    ", latencyDefault='" + latencyDefault + '\'' +
                    '}';
        }
    }
}
