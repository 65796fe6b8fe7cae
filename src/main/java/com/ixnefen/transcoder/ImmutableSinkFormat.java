package com.ixnefen.transcoder;

/**
 * All eighteen attributes are required and the constructor is private, so instances come only from
 * the nested builder. That builder rejects null strings, so pushUrl and localRecordPath are never
 * null in an instance.
 */
final class ImmutableSinkFormat extends TranscoderConfigV2.SinkFormat {
  private final int type;
  private final int audioEncodeBitrate;
  private final int audioEncoderType;
  private final boolean useJavaAudioEncoder;
  private final int outputWidth;
  private final int outputHeight;
  private final int inputYuvFormat;
  private final boolean autoTransformation;
  private final boolean enableAvcHighProfile;
  private final int videoEncoderType;
  private final int bitrateMode;
  private final int bitRate;
  private final int bitRateMaxPercent;
  private final int bitRateMinPercent;
  private final int maxDelayThreshold;
  private final String pushUrl;
  private final String localRecordPath;
  private final int localRecordResetSize;

  /**
   * Argument order must match the call in build(). Many neighbouring parameters share the int
   * type, so a swapped pair would still compile and silently store values in the wrong attributes.
   */
  private ImmutableSinkFormat(
      int type,
      int audioEncodeBitrate,
      int audioEncoderType,
      boolean useJavaAudioEncoder,
      int outputWidth,
      int outputHeight,
      int inputYuvFormat,
      boolean autoTransformation,
      boolean enableAvcHighProfile,
      int videoEncoderType,
      int bitrateMode,
      int bitRate,
      int bitRateMaxPercent,
      int bitRateMinPercent,
      int maxDelayThreshold,
      String pushUrl,
      String localRecordPath,
      int localRecordResetSize) {
    this.type = type;
    this.audioEncodeBitrate = audioEncodeBitrate;
    this.audioEncoderType = audioEncoderType;
    this.useJavaAudioEncoder = useJavaAudioEncoder;
    this.outputWidth = outputWidth;
    this.outputHeight = outputHeight;
    this.inputYuvFormat = inputYuvFormat;
    this.autoTransformation = autoTransformation;
    this.enableAvcHighProfile = enableAvcHighProfile;
    this.videoEncoderType = videoEncoderType;
    this.bitrateMode = bitrateMode;
    this.bitRate = bitRate;
    this.bitRateMaxPercent = bitRateMaxPercent;
    this.bitRateMinPercent = bitRateMinPercent;
    this.maxDelayThreshold = maxDelayThreshold;
    this.pushUrl = pushUrl;
    this.localRecordPath = localRecordPath;
    this.localRecordResetSize = localRecordResetSize;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public int audioEncodeBitrate() {
    return audioEncodeBitrate;
  }

  @Override
  public int audioEncoderType() {
    return audioEncoderType;
  }

  @Override
  public boolean useJavaAudioEncoder() {
    return useJavaAudioEncoder;
  }

  @Override
  public int outputWidth() {
    return outputWidth;
  }

  @Override
  public int outputHeight() {
    return outputHeight;
  }

  @Override
  public int inputYuvFormat() {
    return inputYuvFormat;
  }

  @Override
  public boolean autoTransformation() {
    return autoTransformation;
  }

  @Override
  public boolean enableAvcHighProfile() {
    return enableAvcHighProfile;
  }

  @Override
  public int videoEncoderType() {
    return videoEncoderType;
  }

  @Override
  public int bitrateMode() {
    return bitrateMode;
  }

  @Override
  public int bitRate() {
    return bitRate;
  }

  @Override
  public int bitRateMaxPercent() {
    return bitRateMaxPercent;
  }

  @Override
  public int bitRateMinPercent() {
    return bitRateMinPercent;
  }

  @Override
  public int maxDelayThreshold() {
    return maxDelayThreshold;
  }

  @Override
  public String pushUrl() {
    return pushUrl;
  }

  @Override
  public String localRecordPath() {
    return localRecordPath;
  }

  @Override
  public int localRecordResetSize() {
    return localRecordResetSize;
  }

  /**
   * Prints the immutable value {@code SinkFormat} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Strings are printed unquoted, so a value containing ", " looks like the start of the next
    // attribute in the output.
    return "SinkFormat{"
        + "type=" + type
        + ", audioEncodeBitrate=" + audioEncodeBitrate
        + ", audioEncoderType=" + audioEncoderType
        + ", useJavaAudioEncoder=" + useJavaAudioEncoder
        + ", outputWidth=" + outputWidth
        + ", outputHeight=" + outputHeight
        + ", inputYuvFormat=" + inputYuvFormat
        + ", autoTransformation=" + autoTransformation
        + ", enableAvcHighProfile=" + enableAvcHighProfile
        + ", videoEncoderType=" + videoEncoderType
        + ", bitrateMode=" + bitrateMode
        + ", bitRate=" + bitRate
        + ", bitRateMaxPercent=" + bitRateMaxPercent
        + ", bitRateMinPercent=" + bitRateMinPercent
        + ", maxDelayThreshold=" + maxDelayThreshold
        + ", pushUrl=" + pushUrl
        + ", localRecordPath=" + localRecordPath
        + ", localRecordResetSize=" + localRecordResetSize
        + "}";
  }

  /**
   * This instance is equal to all instances of {@code SinkFormat} that have
   * equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // The type check is against the abstract SinkFormat rather than this class, so any SinkFormat
    // with equal attribute values compares equal.
    return another instanceof TranscoderConfigV2.SinkFormat
        && equalTo((TranscoderConfigV2.SinkFormat) another);
  }

  private boolean equalTo(TranscoderConfigV2.SinkFormat another) {
    // Primitive attributes compare with == and the two strings with equals(). The strings on this
    // side cannot be null, as noted on the class.
    return type == another.type()
        && audioEncodeBitrate == another.audioEncodeBitrate()
        && audioEncoderType == another.audioEncoderType()
        && useJavaAudioEncoder == another.useJavaAudioEncoder()
        && outputWidth == another.outputWidth()
        && outputHeight == another.outputHeight()
        && inputYuvFormat == another.inputYuvFormat()
        && autoTransformation == another.autoTransformation()
        && enableAvcHighProfile == another.enableAvcHighProfile()
        && videoEncoderType == another.videoEncoderType()
        && bitrateMode == another.bitrateMode()
        && bitRate == another.bitRate()
        && bitRateMaxPercent == another.bitRateMaxPercent()
        && bitRateMinPercent == another.bitRateMinPercent()
        && maxDelayThreshold == another.maxDelayThreshold()
        && pushUrl.equals(another.pushUrl())
        && localRecordPath.equals(another.localRecordPath())
        && localRecordResetSize == another.localRecordResetSize();
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code audioEncodeBitrate}, {@code audioEncoderType}, {@code useJavaAudioEncoder}, {@code outputWidth}, {@code outputHeight}, {@code inputYuvFormat}, {@code autoTransformation}, {@code enableAvcHighProfile}, {@code videoEncoderType}, {@code bitrateMode}, {@code bitRate}, {@code bitRateMaxPercent}, {@code bitRateMinPercent}, {@code maxDelayThreshold}, {@code pushUrl}, {@code localRecordPath}, {@code localRecordResetSize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // This uses the same multiply-then-XOR scheme as the config class, with one step per attribute
    // in declaration order. Booleans contribute 1231 for true and 1237 for false, the values
    // Boolean.hashCode uses. Any attribute added to the class must also be added here and in
    // equalTo, so that equal instances keep equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= type;
    h *= 1000003;
    h ^= audioEncodeBitrate;
    h *= 1000003;
    h ^= audioEncoderType;
    h *= 1000003;
    h ^= useJavaAudioEncoder ? 1231 : 1237;
    h *= 1000003;
    h ^= outputWidth;
    h *= 1000003;
    h ^= outputHeight;
    h *= 1000003;
    h ^= inputYuvFormat;
    h *= 1000003;
    h ^= autoTransformation ? 1231 : 1237;
    h *= 1000003;
    h ^= enableAvcHighProfile ? 1231 : 1237;
    h *= 1000003;
    h ^= videoEncoderType;
    h *= 1000003;
    h ^= bitrateMode;
    h *= 1000003;
    h ^= bitRate;
    h *= 1000003;
    h ^= bitRateMaxPercent;
    h *= 1000003;
    h ^= bitRateMinPercent;
    h *= 1000003;
    h ^= maxDelayThreshold;
    h *= 1000003;
    // Calling hashCode on pushUrl and localRecordPath relies on the builder's non-null guarantee.
    h ^= pushUrl.hashCode();
    h *= 1000003;
    h ^= localRecordPath.hashCode();
    h *= 1000003;
    h ^= localRecordResetSize;
    return h;
  }

  /**
   * Creates a builder that contains the same attributes as {@code this} instance.
   * @return A new builder containing derived attributes.
   */
  @Override
  public TranscoderConfigV2.SinkFormat.Builder toBuilder() {
    // Returns a builder with every attribute already set, so calling build() on it at once yields
    // an equal instance. Setters called on that builder change only the builder, never this
    // instance.
    return new ImmutableSinkFormatBuilder(this);
  }

  /**
   * Builds instances of {@link ImmutableSinkFormat ImmutableSinkFormat}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * @see ImmutableSinkFormat#toBuilder()
   */
  static final class ImmutableSinkFormatBuilder extends TranscoderConfigV2.SinkFormat.Builder {
    /**
     * Boxed so that null marks an attribute that was never set. Here false and 0 are real values,
     * not defaults.
     */
    private Integer type;
    private Integer audioEncodeBitrate;
    private Integer audioEncoderType;
    private Boolean useJavaAudioEncoder;
    private Integer outputWidth;
    private Integer outputHeight;
    private Integer inputYuvFormat;
    private Boolean autoTransformation;
    private Boolean enableAvcHighProfile;
    private Integer videoEncoderType;
    private Integer bitrateMode;
    private Integer bitRate;
    private Integer bitRateMaxPercent;
    private Integer bitRateMinPercent;
    private Integer maxDelayThreshold;
    private String pushUrl;
    private String localRecordPath;
    private Integer localRecordResetSize;

    /**
     * Starts with every attribute unset. All eighteen setters must be called before build()
     * succeeds, because no attribute has a default.
     */
    ImmutableSinkFormatBuilder() {
    }

    /**
     * Copies every accessor value, boxing the primitives on the way in. Any attribute added to the
     * class must be copied here too, or toBuilder().build() will report it as missing.
     */
    private ImmutableSinkFormatBuilder(TranscoderConfigV2.SinkFormat instance) {
      this.type = instance.type();
      this.audioEncodeBitrate = instance.audioEncodeBitrate();
      this.audioEncoderType = instance.audioEncoderType();
      this.useJavaAudioEncoder = instance.useJavaAudioEncoder();
      this.outputWidth = instance.outputWidth();
      this.outputHeight = instance.outputHeight();
      this.inputYuvFormat = instance.inputYuvFormat();
      this.autoTransformation = instance.autoTransformation();
      this.enableAvcHighProfile = instance.enableAvcHighProfile();
      this.videoEncoderType = instance.videoEncoderType();
      this.bitrateMode = instance.bitrateMode();
      this.bitRate = instance.bitRate();
      this.bitRateMaxPercent = instance.bitRateMaxPercent();
      this.bitRateMinPercent = instance.bitRateMinPercent();
      this.maxDelayThreshold = instance.maxDelayThreshold();
      this.pushUrl = instance.pushUrl();
      this.localRecordPath = instance.localRecordPath();
      this.localRecordResetSize = instance.localRecordResetSize();
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#type() type}.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder type(int type) {
      this.type = type;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#audioEncodeBitrate() audioEncodeBitrate}.
     * @param audioEncodeBitrate The value for audioEncodeBitrate 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder audioEncodeBitrate(int audioEncodeBitrate) {
      this.audioEncodeBitrate = audioEncodeBitrate;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#audioEncoderType() audioEncoderType}.
     * @param audioEncoderType The value for audioEncoderType 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder audioEncoderType(int audioEncoderType) {
      this.audioEncoderType = audioEncoderType;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#useJavaAudioEncoder() useJavaAudioEncoder}.
     * @param useJavaAudioEncoder The value for useJavaAudioEncoder 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder useJavaAudioEncoder(boolean useJavaAudioEncoder) {
      this.useJavaAudioEncoder = useJavaAudioEncoder;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#outputWidth() outputWidth}.
     * @param outputWidth The value for outputWidth 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder outputWidth(int outputWidth) {
      this.outputWidth = outputWidth;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#outputHeight() outputHeight}.
     * @param outputHeight The value for outputHeight 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder outputHeight(int outputHeight) {
      this.outputHeight = outputHeight;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#inputYuvFormat() inputYuvFormat}.
     * @param inputYuvFormat The value for inputYuvFormat 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder inputYuvFormat(int inputYuvFormat) {
      this.inputYuvFormat = inputYuvFormat;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#autoTransformation() autoTransformation}.
     * @param autoTransformation The value for autoTransformation 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder autoTransformation(boolean autoTransformation) {
      this.autoTransformation = autoTransformation;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#enableAvcHighProfile() enableAvcHighProfile}.
     * @param enableAvcHighProfile The value for enableAvcHighProfile 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder enableAvcHighProfile(boolean enableAvcHighProfile) {
      this.enableAvcHighProfile = enableAvcHighProfile;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#videoEncoderType() videoEncoderType}.
     * @param videoEncoderType The value for videoEncoderType 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder videoEncoderType(int videoEncoderType) {
      this.videoEncoderType = videoEncoderType;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#bitrateMode() bitrateMode}.
     * @param bitrateMode The value for bitrateMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder bitrateMode(int bitrateMode) {
      this.bitrateMode = bitrateMode;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#bitRate() bitRate}.
     * @param bitRate The value for bitRate 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder bitRate(int bitRate) {
      this.bitRate = bitRate;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#bitRateMaxPercent() bitRateMaxPercent}.
     * @param bitRateMaxPercent The value for bitRateMaxPercent 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder bitRateMaxPercent(int bitRateMaxPercent) {
      // No range check is made: any int is stored, and nothing in this class compares it with
      // bitRateMinPercent.
      this.bitRateMaxPercent = bitRateMaxPercent;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#bitRateMinPercent() bitRateMinPercent}.
     * @param bitRateMinPercent The value for bitRateMinPercent 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder bitRateMinPercent(int bitRateMinPercent) {
      this.bitRateMinPercent = bitRateMinPercent;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#maxDelayThreshold() maxDelayThreshold}.
     * @param maxDelayThreshold The value for maxDelayThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder maxDelayThreshold(int maxDelayThreshold) {
      this.maxDelayThreshold = maxDelayThreshold;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#pushUrl() pushUrl}.
     * @param pushUrl The value for pushUrl 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder pushUrl(String pushUrl) {
      // Rejecting null here means build() reports pushUrl as missing only when this setter was
      // never called.
      if (pushUrl == null) {
        throw new NullPointerException("Null pushUrl");
      }
      this.pushUrl = pushUrl;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#localRecordPath() localRecordPath}.
     * @param localRecordPath The value for localRecordPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder localRecordPath(String localRecordPath) {
      // Null is rejected here for the same reason as in pushUrl.
      if (localRecordPath == null) {
        throw new NullPointerException("Null localRecordPath");
      }
      this.localRecordPath = localRecordPath;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2.SinkFormat#localRecordResetSize() localRecordResetSize}.
     * @param localRecordResetSize The value for localRecordResetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.SinkFormat.Builder localRecordResetSize(int localRecordResetSize) {
      this.localRecordResetSize = localRecordResetSize;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSinkFormat ImmutableSinkFormat}.
     * @return An immutable instance of SinkFormat
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    @Override
    public TranscoderConfigV2.SinkFormat build() {
      // Checks all eighteen attributes before throwing, so one exception names everything missing.
      // For example, if only type and bitRate were never set, the message is "Missing required
      // properties: type bitRate".
      String missing = "";
      if (type == null) {
        missing += " type";
      }
      if (audioEncodeBitrate == null) {
        missing += " audioEncodeBitrate";
      }
      if (audioEncoderType == null) {
        missing += " audioEncoderType";
      }
      if (useJavaAudioEncoder == null) {
        missing += " useJavaAudioEncoder";
      }
      if (outputWidth == null) {
        missing += " outputWidth";
      }
      if (outputHeight == null) {
        missing += " outputHeight";
      }
      if (inputYuvFormat == null) {
        missing += " inputYuvFormat";
      }
      if (autoTransformation == null) {
        missing += " autoTransformation";
      }
      if (enableAvcHighProfile == null) {
        missing += " enableAvcHighProfile";
      }
      if (videoEncoderType == null) {
        missing += " videoEncoderType";
      }
      if (bitrateMode == null) {
        missing += " bitrateMode";
      }
      if (bitRate == null) {
        missing += " bitRate";
      }
      if (bitRateMaxPercent == null) {
        missing += " bitRateMaxPercent";
      }
      if (bitRateMinPercent == null) {
        missing += " bitRateMinPercent";
      }
      if (maxDelayThreshold == null) {
        missing += " maxDelayThreshold";
      }
      if (pushUrl == null) {
        missing += " pushUrl";
      }
      if (localRecordPath == null) {
        missing += " localRecordPath";
      }
      if (localRecordResetSize == null) {
        missing += " localRecordResetSize";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every Integer and Boolean is unboxed here, and this point is reached only after each one
      // was checked for null above. The positional order must match the constructor exactly.
      return new ImmutableSinkFormat(
          type,
          audioEncodeBitrate,
          audioEncoderType,
          useJavaAudioEncoder,
          outputWidth,
          outputHeight,
          inputYuvFormat,
          autoTransformation,
          enableAvcHighProfile,
          videoEncoderType,
          bitrateMode,
          bitRate,
          bitRateMaxPercent,
          bitRateMinPercent,
          maxDelayThreshold,
          pushUrl,
          localRecordPath,
          localRecordResetSize);
    }
  }
}
