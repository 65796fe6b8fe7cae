package com.lorrenia.livelib.room.sdk;

/**
 * Mutable settings holder with public fields. Nothing here checks that values are positive or
 * consistent with each other.
 */
public class StreamConfig {

    public int audioSampleRate = 44100;
    public int outputSampleRate = 48000;
    public int audioChannels = 2;
    public int audioBitrate = 3000;
    public int videoWidth = 640;
    public int videoHeight = 352;
    public int videoBitrate = 800;
    public int minVideoBitrate = 100;
    public int maxQueueSize = 40;
    public int frameRate = 24;
    public int gopSize = 60;
    public int reconnectIntervalMs = 3000;
    public int retryCount = 0;
    public String serverUrl = "";
    /** Bounds of the adaptive video bitrate, in percent of videoBitrate. */
    public int bitRateMaxPercent;
    public int bitRateMinPercent;
    /** 0 encodes in hardware, any other value in software. */
    public int videoEncStrategy;
    /** Lowest frame rate, in percent of frameRate; the greatest delays a stream may build up, in ms. */
    public int frameRateMinPercent = 50;
    public int audioMaxDelay;
    public int videoMaxDelay;

}
