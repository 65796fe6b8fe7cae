/*
 * Stand-in for the vendor RTC SDK's statistics of one remote audio stream.
 */
package com.bribetix.bean;

public class RemoteAudioStats {
    private long uid;
    private int audioCodec;
    private int receivedBitrate;
    private int receiveLoseRate;
    private int delayMs;
    private int bufferDuration;

    public RemoteAudioStats(long uid, int audioCodec, int receivedBitrate, int receiveLoseRate, int delayMs, int bufferDuration) {
        this.uid = uid;
        this.audioCodec = audioCodec;
        this.receivedBitrate = receivedBitrate;
        this.receiveLoseRate = receiveLoseRate;
        this.delayMs = delayMs;
        this.bufferDuration = bufferDuration;
    }

    public long getUid() {
        return uid;
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public int getmReceiveLoseRate() {
        return receiveLoseRate;
    }

    public int getmDelayMs() {
        return delayMs;
    }

    public int getmBufferDuration() {
        return bufferDuration;
    }
}
