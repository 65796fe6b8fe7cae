/*
 * Holds a plug latency, a default latency and the time they were last updated, with plain getters
 * and setters. An instance can be created empty or read back from a Parcel.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;

public class LatencyInfo {


    private int    latencyPlug;
    private int    latencyDefault;
    private long   lastUpdateTime;

    /**
     * Both latencies start at 0, and lastUpdateTime is also 0 because it is never assigned here.
     */
    public LatencyInfo(){
        latencyPlug = 0;
        latencyDefault = 0;

    }

    /**
     * Reads latencyPlug, latencyDefault and lastUpdateTime in that order, so the parcel must hold
     * int, int, long in the same sequence or the values land in the wrong fields.
     */
    protected LatencyInfo(Parcel in) {
        latencyPlug = in.readInt();
        latencyDefault = in.readInt();
        lastUpdateTime = in.readLong();
    }


    public int getLatencyPlug() {
        return latencyPlug;
    }

    public void setLatencyPlug(int latency) {
        this.latencyPlug = latency;
    }

    public int getLatencyDefault() {
        return latencyDefault;
    }

    public void setLatencyDefault(int latency) {
        this.latencyDefault = latency;
    }


    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }




    @Override
    public String toString() {
        return "LatencyInfo{" +
                "latencyPlug=" + latencyPlug +
                ", latencyDefault=" + latencyDefault +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }
}
