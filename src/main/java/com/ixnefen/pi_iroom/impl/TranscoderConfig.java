/*
 * Immutable transcoder settings for a preview path: a preview callback, an int mode, source and
 * default sink formats, an optional external video source and a frame preprocessor. Instances come
 * only from a Builder. builder() starts an empty one, toBuilder() starts one prefilled from an
 * existing config, and build() produces the value. TranscoderConfigValue supplies the
 * implementation and decides which properties are required.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.source.ExternalVideoSource;

public abstract class TranscoderConfig {

  /**
   * Each call returns a new, empty builder, so build() fails until the required properties are
   * set.
   */
  public static Builder builder() {
    return new TranscoderConfigValue.BuilderImpl();
  }

  public abstract TranscoderCallbacks.PreviewCallback getPreviewCallback();

  public abstract int getPreviewTcsMode();

  public abstract TranscoderConfigV2.SourceFormat getPreviewSourceFormat();

  public abstract TranscoderConfigV2.SinkFormat getDefaultSinkFormat();

  public abstract ExternalVideoSource getExternalVideoSource();

  public abstract FramePreprocessor getFramePreprocessor();

  public abstract Builder toBuilder();

  public abstract static class Builder {

    public abstract TranscoderConfig.Builder setPreviewCallback(
        TranscoderCallbacks.PreviewCallback previewCallback);

    public abstract TranscoderConfig.Builder setPreviewTcsMode(int previewTcsMode);

    public abstract TranscoderConfig.Builder setPreviewSourceFormat(
        TranscoderConfigV2.SourceFormat previewSourceFormat);

    public abstract TranscoderConfig.Builder setDefaultSinkFormat(
        TranscoderConfigV2.SinkFormat defaultSinkFormat);

    public abstract TranscoderConfig.Builder setExternalVideoSource(
        ExternalVideoSource externalVideoSource);

    public abstract TranscoderConfig.Builder setFramePreprocessor(
        FramePreprocessor framePreprocessor);

    public abstract TranscoderConfig build();
  }
}
