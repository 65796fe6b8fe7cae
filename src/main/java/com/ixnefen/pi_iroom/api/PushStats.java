package com.ixnefen.pi_iroom.api;

/** One reading of a push: the data and network bitrates, the delay, the push state, the frame rate and the bitrate aimed at. */
public final class PushStats {
    public final int dataBitrate;
    public final int netBitrate;
    public final int delayMs;
    public final int pushStatus;
    public final double frameRate;
    public final int expectedBitrate;

    public PushStats(int dataBitrate, int netBitrate, int delayMs, int pushStatus, double frameRate, int expectedBitrate) {
        this.dataBitrate = dataBitrate;
        this.netBitrate = netBitrate;
        this.delayMs = delayMs;
        this.pushStatus = pushStatus;
        this.frameRate = frameRate;
        this.expectedBitrate = expectedBitrate;
    }
}
