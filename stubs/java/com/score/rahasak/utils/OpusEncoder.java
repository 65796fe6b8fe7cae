/*
 * Stand-in for the Opus JNI wrapper (not served by any registry; a native codec, so it is
 * a plain stand-in): there is no Opus library here, so init fails with OpusError and the callers take their
 * path for an encoder that cannot start.
 */
package com.score.rahasak.utils;

public class OpusEncoder {

    public void init(int sampleRate, int channels, int application) throws OpusError {
        throw new OpusError("The Opus codec is not available");
    }

    public void setBitrate(int bitrate) throws OpusError {
        throw new OpusError("The Opus codec is not available");
    }

    public void setComplexity(int complexity) throws OpusError {
        throw new OpusError("The Opus codec is not available");
    }

    public int encode(byte[] pcm, int frameSize, byte[] out) throws OpusError {
        throw new OpusError("The Opus codec is not available");
    }

    public void close() {
    }
}
