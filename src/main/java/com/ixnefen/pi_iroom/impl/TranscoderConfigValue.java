/*
 * Concrete value class and builder behind TranscoderConfig. BuilderImpl collects properties and
 * rejects null in every setter except setExternalVideoSource. build() then checks that all other
 * properties were set before calling the private constructor, so every instance holds non-null
 * values except possibly externalVideoSource. equals and hashCode follow the same rule and treat
 * only the external video source as nullable. toBuilder() reverses the flow by copying the getters
 * back into a builder.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.source.ExternalVideoSource;

final class TranscoderConfigValue extends TranscoderConfig {

  /**
   * All fields are final and set once in the constructor; only externalVideoSource may be null.
   */
  private final TranscoderCallbacks.PreviewCallback previewCallback;
  private final int previewTcsMode;
  private final TranscoderConfigV2.SourceFormat previewSourceFormat;
  private final TranscoderConfigV2.SinkFormat defaultSinkFormat;
  private final ExternalVideoSource externalVideoSource;
  private final FramePreprocessor framePreprocessor;

  private TranscoderConfigValue(
      TranscoderCallbacks.PreviewCallback previewCallback,
      int previewTcsMode,
      TranscoderConfigV2.SourceFormat previewSourceFormat,
      TranscoderConfigV2.SinkFormat defaultSinkFormat,
      ExternalVideoSource externalVideoSource,
      FramePreprocessor framePreprocessor) {
    this.previewCallback = previewCallback;
    this.previewTcsMode = previewTcsMode;
    this.previewSourceFormat = previewSourceFormat;
    this.defaultSinkFormat = defaultSinkFormat;
    this.externalVideoSource = externalVideoSource;
    this.framePreprocessor = framePreprocessor;
  }

  @Override
  public TranscoderCallbacks.PreviewCallback getPreviewCallback() {
    return previewCallback;
  }

  @Override
  public int getPreviewTcsMode() {
    return previewTcsMode;
  }

  @Override
  public TranscoderConfigV2.SourceFormat getPreviewSourceFormat() {
    return previewSourceFormat;
  }

  @Override
  public TranscoderConfigV2.SinkFormat getDefaultSinkFormat() {
    return defaultSinkFormat;
  }

  @Override
  public ExternalVideoSource getExternalVideoSource() {
    return externalVideoSource;
  }

  @Override
  public FramePreprocessor getFramePreprocessor() {
    return framePreprocessor;
  }

  @Override
  public String toString() {
    // Lists every property, including a null externalVideoSource, under the abstract type's name
    // TranscoderConfig.
    return "TranscoderConfig{"
        + "previewCallback="
        + previewCallback
        + ", "
        + "previewTcsMode="
        + previewTcsMode
        + ", "
        + "previewSourceFormat="
        + previewSourceFormat
        + ", "
        + "defaultSinkFormat="
        + defaultSinkFormat
        + ", "
        + "externalVideoSource="
        + externalVideoSource
        + ", "
        + "framePreprocessor="
        + framePreprocessor
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TranscoderConfig, not just this class, and compares through the getters, so
    // another implementation holding equal values compares equal.
    if (o instanceof TranscoderConfig) {
      TranscoderConfig that = (TranscoderConfig) o;
      // Only externalVideoSource gets a null-safe comparison; the other fields rely on build()
      // having rejected null for them.
      return this.previewCallback.equals(that.getPreviewCallback())
          && this.previewTcsMode == that.getPreviewTcsMode()
          && this.previewSourceFormat.equals(that.getPreviewSourceFormat())
          && this.defaultSinkFormat.equals(that.getDefaultSinkFormat())
          && (this.externalVideoSource == null
              ? that.getExternalVideoSource() == null
              : this.externalVideoSource.equals(that.getExternalVideoSource()))
          && this.framePreprocessor.equals(that.getFramePreprocessor());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes fields in the same order equals checks them, multiplying by 1000003 before XOR-ing in
    // each hash, and the int mode is XOR-ed in directly. A null externalVideoSource contributes 0,
    // so equal configs always hash equally.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= previewCallback.hashCode();
    h$ *= 1000003;
    h$ ^= previewTcsMode;
    h$ *= 1000003;
    h$ ^= previewSourceFormat.hashCode();
    h$ *= 1000003;
    h$ ^= defaultSinkFormat.hashCode();
    h$ *= 1000003;
    h$ ^= (externalVideoSource == null) ? 0 : externalVideoSource.hashCode();
    h$ *= 1000003;
    h$ ^= framePreprocessor.hashCode();
    return h$;
  }

  @Override
  public TranscoderConfig.Builder toBuilder() {
    // The new builder starts from this config's values; building from it produces a new instance
    // and leaves this one untouched.
    return new BuilderImpl(this);
  }

  static final class BuilderImpl extends TranscoderConfig.Builder {
    private TranscoderCallbacks.PreviewCallback previewCallback;
    /**
     * Boxed so that build() can tell an unset mode (null) apart from an explicit 0, which a
     * primitive default would hide.
     */
    private Integer previewTcsMode;
    private TranscoderConfigV2.SourceFormat previewSourceFormat;
    private TranscoderConfigV2.SinkFormat defaultSinkFormat;
    private ExternalVideoSource externalVideoSource;
    private FramePreprocessor framePreprocessor;

    /**
     * Package-private so that TranscoderConfig.builder() can create it; all properties start null.
     */
    BuilderImpl() {}

    private BuilderImpl(TranscoderConfig source) {
      this.previewCallback = source.getPreviewCallback();
      // Autoboxing the int means a copied builder already counts the mode as set.
      this.previewTcsMode = source.getPreviewTcsMode();
      this.previewSourceFormat = source.getPreviewSourceFormat();
      this.defaultSinkFormat = source.getDefaultSinkFormat();
      this.externalVideoSource = source.getExternalVideoSource();
      this.framePreprocessor = source.getFramePreprocessor();
    }

    @Override
    public TranscoderConfig.Builder setPreviewCallback(
        TranscoderCallbacks.PreviewCallback previewCallback) {
      // Required properties fail fast here with a NullPointerException rather than only at
      // build().
      if (previewCallback == null) {
        throw new NullPointerException("Null previewCallback");
      }
      this.previewCallback = previewCallback;
      return this;
    }

    @Override
    public TranscoderConfig.Builder setPreviewTcsMode(int previewTcsMode) {
      this.previewTcsMode = previewTcsMode;
      return this;
    }

    @Override
    public TranscoderConfig.Builder setPreviewSourceFormat(
        TranscoderConfigV2.SourceFormat previewSourceFormat) {
      if (previewSourceFormat == null) {
        throw new NullPointerException("Null previewSourceFormat");
      }
      this.previewSourceFormat = previewSourceFormat;
      return this;
    }

    @Override
    public TranscoderConfig.Builder setDefaultSinkFormat(
        TranscoderConfigV2.SinkFormat defaultSinkFormat) {
      if (defaultSinkFormat == null) {
        throw new NullPointerException("Null defaultSinkFormat");
      }
      this.defaultSinkFormat = defaultSinkFormat;
      return this;
    }

    @Override
    public TranscoderConfig.Builder setExternalVideoSource(
        ExternalVideoSource externalVideoSource) {
      // The one optional property: null is accepted and kept, clearing any earlier value.
      this.externalVideoSource = externalVideoSource;
      return this;
    }

    @Override
    public TranscoderConfig.Builder setFramePreprocessor(FramePreprocessor framePreprocessor) {
      if (framePreprocessor == null) {
        throw new NullPointerException("Null framePreprocessor");
      }
      this.framePreprocessor = framePreprocessor;
      return this;
    }

    @Override
    public TranscoderConfig build() {
      // Names of all unset required properties are gathered before throwing, so one error lists
      // them all. For example, with only previewCallback and framePreprocessor unset, the message
      // is "Missing required properties: previewCallback framePreprocessor".
      String missing = "";
      if (previewCallback == null) {
        missing += " previewCallback";
      }
      if (previewTcsMode == null) {
        missing += " previewTcsMode";
      }
      if (previewSourceFormat == null) {
        missing += " previewSourceFormat";
      }
      if (defaultSinkFormat == null) {
        missing += " defaultSinkFormat";
      }
      if (framePreprocessor == null) {
        missing += " framePreprocessor";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // previewTcsMode is unboxed here, which the null check above makes safe.
      return new TranscoderConfigValue(
          previewCallback,
          previewTcsMode,
          previewSourceFormat,
          defaultSinkFormat,
          externalVideoSource,
          framePreprocessor);
    }
  }
}
