/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the error of a failed decoder query.
 */
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }
}
