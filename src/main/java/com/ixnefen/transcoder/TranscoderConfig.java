package com.ixnefen.transcoder;

/**
 * The flat push configuration of a room's audio push: mode, camera and orientation, the delay
 * allowed before frames are dropped, and the audio format and bitrates. Built once through
 * {@link #builder()}; every value left unset stays 0. The room's push session reads them.
 */
public final class TranscoderConfig {
    private final int mode;
    private final int orientation;
    private final int defaultCamera;
    private final int maxDelayThreshold;
    private final int audioSampleRate;
    private final int audioChannelNum;
    private final int audioElementSize;
    private final int bitRate;
    private final int audioEncodeBitrate;
    private final int audioEncoderType;

    private TranscoderConfig(Builder b) {
        mode = b.mode;
        orientation = b.orientation;
        defaultCamera = b.defaultCamera;
        maxDelayThreshold = b.maxDelayThreshold;
        audioSampleRate = b.audioSampleRate;
        audioChannelNum = b.audioChannelNum;
        audioElementSize = b.audioElementSize;
        bitRate = b.bitRate;
        audioEncodeBitrate = b.audioEncodeBitrate;
        audioEncoderType = b.audioEncoderType;
    }

    /** The same values in the source/sink form that Transcoder.getTranscoder(rotation, ...) reads. */
    public TranscoderConfigV2 toV2() {
        TranscoderConfigV2.SourceFormat source = TranscoderConfigV2.SourceFormat.builder()
                .defaultCamera(defaultCamera)
                .orientation(orientation)
                .audioSampleRate(audioSampleRate)
                .audioChannelNum(audioChannelNum)
                .audioElementSize(audioElementSize)
                .build();
        TranscoderConfigV2.SinkFormat sink = TranscoderConfigV2.SinkFormat.builder()
                .bitRate(bitRate)
                .maxDelayThreshold(maxDelayThreshold)
                .audioEncodeBitrate(audioEncodeBitrate)
                .audioEncoderType(audioEncoderType)
                .build();
        return TranscoderConfigV2.builder().mode(mode).sourceFormat(source)
                .sinkFormats(java.util.Collections.singletonList(sink)).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int mode;
        private int orientation;
        private int defaultCamera;
        private int maxDelayThreshold;
        private int audioSampleRate;
        private int audioChannelNum;
        private int audioElementSize;
        private int bitRate;
        private int audioEncodeBitrate;
        private int audioEncoderType;

        private Builder() {
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder defaultCamera(int defaultCamera) {
            this.defaultCamera = defaultCamera;
            return this;
        }

        public Builder maxDelayThreshold(int maxDelayThreshold) {
            this.maxDelayThreshold = maxDelayThreshold;
            return this;
        }

        public Builder audioSampleRate(int audioSampleRate) {
            this.audioSampleRate = audioSampleRate;
            return this;
        }

        public Builder audioChannelNum(int audioChannelNum) {
            this.audioChannelNum = audioChannelNum;
            return this;
        }

        public Builder audioElementSize(int audioElementSize) {
            this.audioElementSize = audioElementSize;
            return this;
        }

        public Builder bitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder audioEncodeBitrate(int audioEncodeBitrate) {
            this.audioEncodeBitrate = audioEncodeBitrate;
            return this;
        }

        public Builder audioEncoderType(int audioEncoderType) {
            this.audioEncoderType = audioEncoderType;
            return this;
        }

        public TranscoderConfig build() {
            return new TranscoderConfig(this);
        }
    }
}
