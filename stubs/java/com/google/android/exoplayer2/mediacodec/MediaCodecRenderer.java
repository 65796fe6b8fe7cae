/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the decoder errors the app tells apart.
 */
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {

    /** A decoder could not be made; decoderName is null when none was found for the MIME type. */
    public static class DecoderInitializationException extends Exception {
        public final String mimeType;
        public final boolean secureDecoderRequired;
        public final String decoderName;

        public DecoderInitializationException(String mimeType, boolean secureDecoderRequired, String decoderName,
                                              Throwable cause) {
            super("Decoder init failed: " + decoderName + ", " + mimeType, cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }
}
