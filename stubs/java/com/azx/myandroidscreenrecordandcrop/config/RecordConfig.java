/*
 * Stand-in for a screen recording library (not served by any registry): where and how to record.
 */
package com.azx.myandroidscreenrecordandcrop.config;

import java.io.File;

public class RecordConfig {
    public final File file;
    public final int width;
    public final int height;
    public final int bitRate;
    public final int frameRate;
    public final int iFrameInterval;

    public RecordConfig(File file, int width, int height, int bitRate, int frameRate, int iFrameInterval) {
        this.file = file;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
    }
}
