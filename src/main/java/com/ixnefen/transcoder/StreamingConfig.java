/*
 * Bundles a TCS mode with one source format and one sink format, which are fixed at construction,
 * plus a width and height that setResolution can change afterwards.
 */
package com.ixnefen.transcoder;

/**
 * Holds the TCS mode together with the source and sink formats of a stream.
 */

public class StreamingConfig {

    private final int tcsMode;
    private final TranscoderConfigV2.SourceFormat sourceFormat;
    private final TranscoderConfigV2.SinkFormat sinkFormat;
    private int width;
    private int height;

    public StreamingConfig(int tcsMode, TranscoderConfigV2.SourceFormat sourceFormat, TranscoderConfigV2.SinkFormat sinkFormat) {
        this.tcsMode = tcsMode;
        this.sourceFormat = sourceFormat;
        this.sinkFormat = sinkFormat;
    }

    public int getTcsMode() {
        return tcsMode;
    }

    public TranscoderConfigV2.SourceFormat getSourceFormat() {
        return sourceFormat;
    }

    public TranscoderConfigV2.SinkFormat getSinkFormat() {
        return sinkFormat;
    }

    /**
     * Width and height are the only mutable state; the mode and both formats stay as constructed.
     */
    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Prints both formats through their own toString; the labels carry an "m" prefix that the
        // field names lack.
        return "StreamingConfig{" +
                "mTcsMode=" + tcsMode +
                ", mSourceFormat=" + sourceFormat +
                ", mSinkFormat=" + sinkFormat +
                '}';
    }
}
