/*
 * Holds encoder settings and logs measured throughput in five-second windows through a shared
 * lazily created instance. configure stores the target rate, key-frame interval and bitrate.
 * recordFrame adds up bytes, frames and key frames until more than 5000 ms of wall-clock time have
 * passed since the window's first frame. It then logs the averages and clears the counters for the
 * next window.
 */
package com.lorrenia.quasato.live.video.encoder;

import android.util.Log;

public class MediaCodecProfiler {

    protected static MediaCodecProfiler instance;
    protected int frameRate;
    protected int minFrameRate;
    protected int maxFrameRate;

    protected long bitrate;
    protected long minBitrate;
    protected long maxBitrate;

    protected int iframeInterval;
    protected long frameDelay = 100;
    protected long keyFrameTimeout = 0;

    protected long totalDataSize;
    protected long statsStartTime;
    protected long frameCount;
    protected long keyFrameCount;
    protected long firstTimestamp;

    public static MediaCodecProfiler getInstance() {
        if (instance == null) {
            instance = new MediaCodecProfiler();
        }
        return instance;
    }

    public void configure(int framerate, int iframeinterval, int bitrate) {
        this.frameRate = framerate;
        this.iframeInterval = iframeinterval;
        // The key-frame timeout is the key-frame interval plus the fixed frameDelay of 100.
        this.keyFrameTimeout = this.iframeInterval + this.frameDelay;
        this.bitrate = bitrate;
        // A framerate of 0 makes 1000 / this.frameRate throw ArithmeticException.
        Log.d("MediaCodecProfile", "config,framerate:" + framerate + ",iframeinterval:" + this.iframeInterval + ",bitrate:" + this.bitrate + ",rate:" + 1000 / this.frameRate + "ms");
    }

    /**
     * The maximum comes first here, while setFrameRateRange takes the minimum first.
     */
    public void setBitrateRange(int maxBitrate, int minBitrate) {
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
    }

    public void setFrameRateRange(int minFrameRate, int maxFrameRate) {
        this.minFrameRate = minFrameRate;
        this.maxFrameRate = maxFrameRate;
    }

    public void recordFrame(long videoTimestamp, boolean keyframe, int datasize) {
        // A statsStartTime of zero marks that no window is open, so this frame starts one.
        if (statsStartTime == 0L) {
            statsStartTime = System.currentTimeMillis();
            firstTimestamp = videoTimestamp;
        }
        if (keyframe) {
            keyFrameCount++;
        }
        totalDataSize += datasize;
        frameCount++;
        long dif = System.currentTimeMillis() - statsStartTime;
        if (dif > 5000) {
            // This gives bits per second. For example, 750,000 bytes over 6000 ms gives 1,000,000,
            // which the log shows as 1000 after the int cast and the division by 1000.
            long bitRate = (8 * totalDataSize * 1000) / dif;
            long frameRate = frameCount * 1000 / dif;
            // Adding 1 keeps the divisor of frameRate_ts above zero even when both timestamps are
            // equal.
            long ts_diff = 1 + (videoTimestamp - firstTimestamp) / 10000;
            Log.d("MediaCodecProfile", "bitrate:" + (int)bitRate / 1000 + ",frameRate:" + frameRate + ",frameCount:" + frameCount + ",keyFrameCount:" + keyFrameCount + ",datasize:" + totalDataSize + ",duration:" + dif + ",ts1:" + firstTimestamp + ",ts2:" + videoTimestamp + ",ts_diff:" + ts_diff + ",frameRate_ts:" + (int) (frameCount * 1000 / ts_diff));
            totalDataSize = 0;
            // Setting this back to zero makes the next recordFrame call open a new window.
            statsStartTime = 0;
            keyFrameCount = 0;
            frameCount = 0;
            firstTimestamp = 0;
        }
    }
}
