/*
 * Holds an immutable set of eighteen source-format settings for the transcoder, and a builder that
 * assembles one. The settings cover video orientation, camera, preview size, frame rate, key-frame
 * interval, audio capture parameters, gain and a screen-capture permission Intent. A
 * SourceFormatBuilder starts empty, or filled from an existing format through toBuilder, and is
 * completed through chained setters. autoBuild then checks that every property except the Intent
 * and the nested format has been set before it calls the private constructor. equals and hashCode
 * cover all eighteen properties, so two values holding equal properties compare equal and hash
 * alike.
 */
package com.ixnefen.transcoder;

import android.content.Intent;

final class SourceFormatValue extends TranscoderConfigV2.SourceFormat {
  private final int orientation;
  private final int videoType;
  private final int defaultCamera;
  private final int previewWidth;
  private final int previewHeight;
  private final int fps;
  private final int fpsMinPercent;
  private final int iFrameInterval;
  private final boolean pzvtAsStamp;
  private final int audioCaptureMode;
  private final int audioSampleRate;
  private final int audioChannelNum;
  private final int audioElementSize;
  private final boolean enableAudioAmplitude;
  private final float fixedGain;
  /**
   * May be null: autoBuild does not require it, and equals and hashCode treat two nulls as equal.
   */
  private final Intent mediaProjectionPermissionResultData;
  /**
   * Optional second format carried inside this one, and may be null; equals, hashCode and toString
   * call into it, so comparing or printing an outer format also compares or prints the nested one.
   */
  private final TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat;
  private final boolean enableAgc;

  /**
   * Only SourceFormatBuilder.autoBuild calls this, after it has rejected unset properties; the
   * constructor itself stores the values as given, with no range checks.
   */
  private SourceFormatValue(
      int orientation,
      int videoType,
      int defaultCamera,
      int previewWidth,
      int previewHeight,
      int fps,
      int fpsMinPercent,
      int iFrameInterval,
      boolean pzvtAsStamp,
      int audioCaptureMode,
      int audioSampleRate,
      int audioChannelNum,
      int audioElementSize,
      boolean enableAudioAmplitude,
      float fixedGain,
      Intent mediaProjectionPermissionResultData,
      TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat,
      boolean enableAgc) {
    this.orientation = orientation;
    this.videoType = videoType;
    this.defaultCamera = defaultCamera;
    this.previewWidth = previewWidth;
    this.previewHeight = previewHeight;
    this.fps = fps;
    this.fpsMinPercent = fpsMinPercent;
    this.iFrameInterval = iFrameInterval;
    this.pzvtAsStamp = pzvtAsStamp;
    this.audioCaptureMode = audioCaptureMode;
    this.audioSampleRate = audioSampleRate;
    this.audioChannelNum = audioChannelNum;
    this.audioElementSize = audioElementSize;
    this.enableAudioAmplitude = enableAudioAmplitude;
    this.fixedGain = fixedGain;
    this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
    this.screencastWithCameraPreviewFormat = screencastWithCameraPreviewFormat;
    this.enableAgc = enableAgc;
  }

  @Override
  public int orientation() {
    return orientation;
  }

  @Override
  public int videoType() {
    return videoType;
  }

  @Override
  public int defaultCamera() {
    return defaultCamera;
  }

  @Override
  public int previewWidth() {
    return previewWidth;
  }

  @Override
  public int previewHeight() {
    return previewHeight;
  }

  @Override
  public int fps() {
    return fps;
  }

  @Override
  public int fpsMinPercent() {
    return fpsMinPercent;
  }

  @Override
  public int iFrameInterval() {
    return iFrameInterval;
  }

  @Override
  public boolean pzvtAsStamp() {
    return pzvtAsStamp;
  }

  @Override
  public int audioCaptureMode() {
    return audioCaptureMode;
  }

  @Override
  public int audioSampleRate() {
    return audioSampleRate;
  }

  @Override
  public int audioChannelNum() {
    return audioChannelNum;
  }

  @Override
  public int audioElementSize() {
    return audioElementSize;
  }

  @Override
  public boolean enableAudioAmplitude() {
    return enableAudioAmplitude;
  }

  @Override
  public float fixedGain() {
    return fixedGain;
  }

  @Override
  public Intent mediaProjectionPermissionResultData() {
    return mediaProjectionPermissionResultData;
  }

  @Override
  public TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat() {
    return screencastWithCameraPreviewFormat;
  }

  /**
   * Still stored, compared, hashed and required by autoBuild, so builders must set it even though
   * it is deprecated.
   */
  @Override
  @Deprecated
  public boolean enableAgc() {
    return enableAgc;
  }

  /**
   * Lists every property in declaration order; the Intent and the nested format print through
   * their own toString, or as "null" when absent.
   */
  @Override
  public String toString() {
    return "SourceFormat{"
        + "orientation=" + orientation
        + ", videoType=" + videoType
        + ", defaultCamera=" + defaultCamera
        + ", previewWidth=" + previewWidth
        + ", previewHeight=" + previewHeight
        + ", fps=" + fps
        + ", fpsMinPercent=" + fpsMinPercent
        + ", iFrameInterval=" + iFrameInterval
        + ", pzvtAsStamp=" + pzvtAsStamp
        + ", audioCaptureMode=" + audioCaptureMode
        + ", audioSampleRate=" + audioSampleRate
        + ", audioChannelNum=" + audioChannelNum
        + ", audioElementSize=" + audioElementSize
        + ", enableAudioAmplitude=" + enableAudioAmplitude
        + ", fixedGain=" + fixedGain
        + ", mediaProjectionPermissionResultData=" + mediaProjectionPermissionResultData
        + ", screencastWithCameraPreviewFormat=" + screencastWithCameraPreviewFormat
        + ", enableAgc=" + enableAgc
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut, which also covers comparing a format with itself without walking its
    // nested format.
    if (o == this) {
      return true;
    }
    // Accepts any SourceFormat, not only this class, and reads the other side through its
    // accessors, so another implementation with the same values compares equal; null fails
    // instanceof and falls through to false.
    if (o instanceof TranscoderConfigV2.SourceFormat) {
      TranscoderConfigV2.SourceFormat that = (TranscoderConfigV2.SourceFormat) o;
      // fixedGain is compared by raw bits, so NaN equals NaN and 0.0f differs from -0.0f, matching
      // hashCode; the two reference properties are compared null-safely with their own equals.
      return this.orientation == that.orientation()
          && this.videoType == that.videoType()
          && this.defaultCamera == that.defaultCamera()
          && this.previewWidth == that.previewWidth()
          && this.previewHeight == that.previewHeight()
          && this.fps == that.fps()
          && this.fpsMinPercent == that.fpsMinPercent()
          && this.iFrameInterval == that.iFrameInterval()
          && this.pzvtAsStamp == that.pzvtAsStamp()
          && this.audioCaptureMode == that.audioCaptureMode()
          && this.audioSampleRate == that.audioSampleRate()
          && this.audioChannelNum == that.audioChannelNum()
          && this.audioElementSize == that.audioElementSize()
          && this.enableAudioAmplitude == that.enableAudioAmplitude()
          && Float.floatToIntBits(this.fixedGain) == Float.floatToIntBits(that.fixedGain())
          && (this.mediaProjectionPermissionResultData == null ? that.mediaProjectionPermissionResultData() == null : this.mediaProjectionPermissionResultData.equals(that.mediaProjectionPermissionResultData()))
          && (this.screencastWithCameraPreviewFormat == null ? that.screencastWithCameraPreviewFormat() == null : this.screencastWithCameraPreviewFormat.equals(that.screencastWithCameraPreviewFormat()))
          && this.enableAgc == that.enableAgc();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the properties in the same order as equals: multiply by 1000003, then XOR in the next
    // value. Booleans add 1231 or 1237, as Boolean.hashCode does, the float adds its raw bits and
    // null references add 0. Int overflow in the multiplies wraps silently, which only scrambles
    // the bits further. For example, with orientation 90 the first step gives 1 * 1000003 =
    // 1000003 (0xF4243), then 0xF4243 ^ 0x5A = 0xF4219 = 999961.
    int h = 1;
    h *= 1000003;
    h ^= this.orientation;
    h *= 1000003;
    h ^= this.videoType;
    h *= 1000003;
    h ^= this.defaultCamera;
    h *= 1000003;
    h ^= this.previewWidth;
    h *= 1000003;
    h ^= this.previewHeight;
    h *= 1000003;
    h ^= this.fps;
    h *= 1000003;
    h ^= this.fpsMinPercent;
    h *= 1000003;
    h ^= this.iFrameInterval;
    h *= 1000003;
    h ^= this.pzvtAsStamp ? 1231 : 1237;
    h *= 1000003;
    h ^= this.audioCaptureMode;
    h *= 1000003;
    h ^= this.audioSampleRate;
    h *= 1000003;
    h ^= this.audioChannelNum;
    h *= 1000003;
    h ^= this.audioElementSize;
    h *= 1000003;
    h ^= this.enableAudioAmplitude ? 1231 : 1237;
    h *= 1000003;
    h ^= Float.floatToIntBits(this.fixedGain);
    h *= 1000003;
    h ^= (mediaProjectionPermissionResultData == null) ? 0 : this.mediaProjectionPermissionResultData.hashCode();
    h *= 1000003;
    h ^= (screencastWithCameraPreviewFormat == null) ? 0 : this.screencastWithCameraPreviewFormat.hashCode();
    h *= 1000003;
    h ^= this.enableAgc ? 1231 : 1237;
    return h;
  }

  @Override
  TranscoderConfigV2.SourceFormat.Builder toBuilder() {
    // The copy constructor sets every property, so build succeeds on the result without further
    // calls; the Intent and the nested format are shared by reference, not copied.
    return new SourceFormatBuilder(this);
  }

  /**
   * Each property sits in a boxed or reference field so that null can mean "not set yet". The
   * setters take primitives, so once a required property is set it cannot be cleared again.
   */
  static final class SourceFormatBuilder extends TranscoderConfigV2.SourceFormat.Builder {
    private Integer orientation;
    private Integer videoType;
    private Integer defaultCamera;
    private Integer previewWidth;
    private Integer previewHeight;
    private Integer fps;
    private Integer fpsMinPercent;
    private Integer iFrameInterval;
    private Boolean pzvtAsStamp;
    private Integer audioCaptureMode;
    private Integer audioSampleRate;
    private Integer audioChannelNum;
    private Integer audioElementSize;
    private Boolean enableAudioAmplitude;
    private Float fixedGain;
    private Intent mediaProjectionPermissionResultData;
    private TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat;
    private Boolean enableAgc;
    /**
     * Every field starts null, so autoBuild fails until all sixteen required properties have been
     * given.
     */
    SourceFormatBuilder() {
    }
    /**
     * Unboxed accessor values are boxed back into the fields, leaving none of the required
     * properties null.
     */
    private SourceFormatBuilder(TranscoderConfigV2.SourceFormat source) {
      this.orientation = source.orientation();
      this.videoType = source.videoType();
      this.defaultCamera = source.defaultCamera();
      this.previewWidth = source.previewWidth();
      this.previewHeight = source.previewHeight();
      this.fps = source.fps();
      this.fpsMinPercent = source.fpsMinPercent();
      this.iFrameInterval = source.iFrameInterval();
      this.pzvtAsStamp = source.pzvtAsStamp();
      this.audioCaptureMode = source.audioCaptureMode();
      this.audioSampleRate = source.audioSampleRate();
      this.audioChannelNum = source.audioChannelNum();
      this.audioElementSize = source.audioElementSize();
      this.enableAudioAmplitude = source.enableAudioAmplitude();
      this.fixedGain = source.fixedGain();
      this.mediaProjectionPermissionResultData = source.mediaProjectionPermissionResultData();
      this.screencastWithCameraPreviewFormat = source.screencastWithCameraPreviewFormat();
      this.enableAgc = source.enableAgc();
    }
    public TranscoderConfigV2.SourceFormat.Builder orientation(int orientation) {
      this.orientation = orientation;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder videoType(int videoType) {
      this.videoType = videoType;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder defaultCamera(int defaultCamera) {
      this.defaultCamera = defaultCamera;
      return this;
    }

      /**
       * Lets code read a builder value before build; it throws a named IllegalStateException
       * instead of letting the unboxing of null raise a NullPointerException.
       */
      @Override
      int defaultCamera() {
          if (defaultCamera == null) {
              throw new IllegalStateException("Property \"defaultCamera\" has not been set");
          }
          return defaultCamera;
      }

      public TranscoderConfigV2.SourceFormat.Builder previewWidth(int previewWidth) {
      this.previewWidth = previewWidth;
      return this;
    }

      /**
       * Same guard as defaultCamera(): an unset width throws instead of unboxing null.
       */
      @Override
      int previewWidth() {
          if (previewWidth == null) {
              throw new IllegalStateException("Property \"previewWidth\" has not been set");
          }
          return previewWidth;
      }

    public TranscoderConfigV2.SourceFormat.Builder previewHeight(int previewHeight) {
      this.previewHeight = previewHeight;
      return this;
    }

      /**
       * Same guard as defaultCamera(): an unset height throws instead of unboxing null.
       */
      @Override
      int previewHeight() {
          if (previewHeight == null) {
              throw new IllegalStateException("Property \"previewHeight\" has not been set");
          }
          return previewHeight;
      }

    public TranscoderConfigV2.SourceFormat.Builder fps(int fps) {
      this.fps = fps;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder fpsMinPercent(int fpsMinPercent) {
      this.fpsMinPercent = fpsMinPercent;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder iFrameInterval(int iFrameInterval) {
      this.iFrameInterval = iFrameInterval;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder pzvtAsStamp(boolean pzvtAsStamp) {
      this.pzvtAsStamp = pzvtAsStamp;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder audioCaptureMode(int audioCaptureMode) {
      this.audioCaptureMode = audioCaptureMode;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder audioSampleRate(int audioSampleRate) {
      this.audioSampleRate = audioSampleRate;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder audioChannelNum(int audioChannelNum) {
      this.audioChannelNum = audioChannelNum;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder audioElementSize(int audioElementSize) {
      this.audioElementSize = audioElementSize;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder enableAudioAmplitude(boolean enableAudioAmplitude) {
      this.enableAudioAmplitude = enableAudioAmplitude;
      return this;
    }
    /**
     * Any float is accepted here, NaN included; no range is enforced by the builder.
     */
    public TranscoderConfigV2.SourceFormat.Builder fixedGain(float fixedGain) {
      this.fixedGain = fixedGain;
      return this;
    }
    /**
     * Passing null is allowed and leaves the builder valid for autoBuild.
     */
    public TranscoderConfigV2.SourceFormat.Builder mediaProjectionPermissionResultData(Intent mediaProjectionPermissionResultData) {
      this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder screencastWithCameraPreviewFormat(TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat) {
      this.screencastWithCameraPreviewFormat = screencastWithCameraPreviewFormat;
      return this;
    }
    public TranscoderConfigV2.SourceFormat.Builder enableAgc(boolean enableAgc) {
      this.enableAgc = enableAgc;
      return this;
    }
    /**
     * Gathers the name of every unset property into one message instead of stopping at the first.
     * For example, with only fps and enableAgc unset, the exception reads "Missing required
     * properties: fps enableAgc". The Intent and the nested format are never checked.
     */
    TranscoderConfigV2.SourceFormat autoBuild() {
      String missing = "";
      if (this.orientation == null) {
        missing += " orientation";
      }
      if (this.videoType == null) {
        missing += " videoType";
      }
      if (this.defaultCamera == null) {
        missing += " defaultCamera";
      }
      if (this.previewWidth == null) {
        missing += " previewWidth";
      }
      if (this.previewHeight == null) {
        missing += " previewHeight";
      }
      if (this.fps == null) {
        missing += " fps";
      }
      if (this.fpsMinPercent == null) {
        missing += " fpsMinPercent";
      }
      if (this.iFrameInterval == null) {
        missing += " iFrameInterval";
      }
      if (this.pzvtAsStamp == null) {
        missing += " pzvtAsStamp";
      }
      if (this.audioCaptureMode == null) {
        missing += " audioCaptureMode";
      }
      if (this.audioSampleRate == null) {
        missing += " audioSampleRate";
      }
      if (this.audioChannelNum == null) {
        missing += " audioChannelNum";
      }
      if (this.audioElementSize == null) {
        missing += " audioElementSize";
      }
      if (this.enableAudioAmplitude == null) {
        missing += " enableAudioAmplitude";
      }
      if (this.fixedGain == null) {
        missing += " fixedGain";
      }
      if (this.enableAgc == null) {
        missing += " enableAgc";
      }
      // Each name was appended with a leading space, so an empty string means nothing is missing.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing here cannot fail, because every boxed field was checked for null above.
      return new SourceFormatValue(
          this.orientation,
          this.videoType,
          this.defaultCamera,
          this.previewWidth,
          this.previewHeight,
          this.fps,
          this.fpsMinPercent,
          this.iFrameInterval,
          this.pzvtAsStamp,
          this.audioCaptureMode,
          this.audioSampleRate,
          this.audioChannelNum,
          this.audioElementSize,
          this.enableAudioAmplitude,
          this.fixedGain,
          this.mediaProjectionPermissionResultData,
          this.screencastWithCameraPreviewFormat,
          this.enableAgc);
    }
  }
}
