package com.ixnefen.transcoder;

import java.util.List;

/**
 * Instances come only from the nested builder, because the constructor is private, so sourceFormat
 * and sinkFormats are never null here.
 */
final class ImmutableTranscoderConfigV2 extends TranscoderConfigV2 {
  private final int mode;
  private final TranscoderConfigV2.SourceFormat sourceFormat;
  private final List<TranscoderConfigV2.SinkFormat> sinkFormats;

  private ImmutableTranscoderConfigV2(
      int mode,
      TranscoderConfigV2.SourceFormat sourceFormat,
      List<TranscoderConfigV2.SinkFormat> sinkFormats) {
    this.mode = mode;
    this.sourceFormat = sourceFormat;
    this.sinkFormats = sinkFormats;
  }

  @Override
  @Deprecated
  public int mode() {
    return mode;
  }

  @Override
  @Deprecated
  public TranscoderConfigV2.SourceFormat sourceFormat() {
    return sourceFormat;
  }

  @Override
  @Deprecated
  public List<TranscoderConfigV2.SinkFormat> sinkFormats() {
    return sinkFormats;
  }

  /**
   * Prints the immutable value {@code TranscoderConfigV2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TranscoderConfigV2{"
        + "mode=" + mode
        + ", sourceFormat=" + sourceFormat
        + ", sinkFormats=" + sinkFormats
        + "}";
  }

  /**
   * This instance is equal to all instances of {@code TranscoderConfigV2} that have
   * equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Accepts any TranscoderConfigV2, not only this class, and compares through the accessors, so
    // the concrete type of the other side does not matter.
    return another instanceof TranscoderConfigV2
        && equalTo((TranscoderConfigV2) another);
  }

  private boolean equalTo(TranscoderConfigV2 another) {
    return mode == another.mode()
        && sourceFormat.equals(another.sourceFormat())
        && sinkFormats.equals(another.sinkFormats());
  }

  /**
   * Computes a hash code from attributes: {@code mode}, {@code sourceFormat}, {@code sinkFormats}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing, in declaration order, so
    // reordering the steps changes every hash. With mode 2 the first steps give 1000003 ^ 2 =
    // 1000001. Products overflow and wrap as Java int arithmetic does.
    int h = 1;
    h *= 1000003;
    h ^= mode;
    h *= 1000003;
    h ^= sourceFormat.hashCode();
    h *= 1000003;
    h ^= sinkFormats.hashCode();
    return h;
  }


  /**
   * Builds instances of type {@link ImmutableTranscoderConfigV2 ImmutableTranscoderConfigV2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  static final class ImmutableTranscoderConfigV2Builder extends TranscoderConfigV2.Builder {
    /**
     * Boxed so that null means never set. A plain int would default to 0 and let a missing mode
     * pass build().
     */
    private Integer mode;
    private TranscoderConfigV2.SourceFormat sourceFormat;
    private List<TranscoderConfigV2.SinkFormat> sinkFormats;

    /**
     * Sets the value for {@link TranscoderConfigV2#mode() mode}.
     * @param mode The value for mode 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.Builder mode(int mode) {
      this.mode = mode;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2#sourceFormat() sourceFormat}.
     * @param sourceFormat The value for sourceFormat 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.Builder sourceFormat(TranscoderConfigV2.SourceFormat sourceFormat) {
      if (sourceFormat == null) {
        throw new NullPointerException("Null sourceFormat");
      }
      this.sourceFormat = sourceFormat;
      return this;
    }

    /**
     * Sets the value for {@link TranscoderConfigV2#sinkFormats() sinkFormats}.
     * @param sinkFormats The value for sinkFormats 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final TranscoderConfigV2.Builder sinkFormats(List<TranscoderConfigV2.SinkFormat> sinkFormats) {
      if (sinkFormats == null) {
        throw new NullPointerException("Null sinkFormats");
      }
      this.sinkFormats = sinkFormats;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTranscoderConfigV2 ImmutableTranscoderConfigV2}.
     * @return An immutable instance of TranscoderConfigV2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    @Override
    public TranscoderConfigV2 build() {
      // Collects every unset property before failing. With nothing set, the message reads "Missing
      // required properties: mode sourceFormat sinkFormats".
      String missing = "";
      if (mode == null) {
        missing += " mode";
      }
      if (sourceFormat == null) {
        missing += " sourceFormat";
      }
      if (sinkFormats == null) {
        missing += " sinkFormats";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // mode is unboxed here, which is reached only after the null check above.
      return new ImmutableTranscoderConfigV2(mode, sourceFormat, sinkFormats);
    }
  }
}
