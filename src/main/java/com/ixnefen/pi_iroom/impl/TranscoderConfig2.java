package com.ixnefen.pi_iroom.impl;

import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.source.ExternalVideoSource;

/**
 * Stand-in for the iRoom SDK's push settings (the room engine's TranscoderConfig2), plain: the
 * values PushSession reads, and a builder from toBuilder() that changes the preview mode and
 * formats of a copy.
 */
public final class TranscoderConfig2 {
    private TranscoderCallbacks.PreviewCallback previewCallback;
    private int previewTcsMode;
    private TranscoderConfigV2.SourceFormat previewSourceFormat;
    private TranscoderConfigV2.SinkFormat defaultSinkFormat;
    private ExternalVideoSource externalVideoSource;
    private FramePreprocessor framePreprocessor;

    public TranscoderCallbacks.PreviewCallback getPreviewCallback() {
        return previewCallback;
    }

    public int getPreviewTcsMode() {
        return previewTcsMode;
    }

    public TranscoderConfigV2.SourceFormat getPreviewSourceFormat() {
        return previewSourceFormat;
    }

    public TranscoderConfigV2.SinkFormat getDefaultSinkFormat() {
        return defaultSinkFormat;
    }

    public ExternalVideoSource getExternalVideoSource() {
        return externalVideoSource;
    }

    public FramePreprocessor getFramePreprocessor() {
        return framePreprocessor;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final TranscoderConfig2 config = new TranscoderConfig2();

        private Builder(TranscoderConfig2 from) {
            config.previewCallback = from.previewCallback;
            config.previewTcsMode = from.previewTcsMode;
            config.previewSourceFormat = from.previewSourceFormat;
            config.defaultSinkFormat = from.defaultSinkFormat;
            config.externalVideoSource = from.externalVideoSource;
            config.framePreprocessor = from.framePreprocessor;
        }

        public Builder previewTcsMode(int previewTcsMode) {
            config.previewTcsMode = previewTcsMode;
            return this;
        }

        public Builder previewSourceFormat(TranscoderConfigV2.SourceFormat previewSourceFormat) {
            config.previewSourceFormat = previewSourceFormat;
            return this;
        }

        public Builder defaultSinkFormat(TranscoderConfigV2.SinkFormat defaultSinkFormat) {
            config.defaultSinkFormat = defaultSinkFormat;
            return this;
        }

        public TranscoderConfig2 build() {
            return config;
        }
    }
}
