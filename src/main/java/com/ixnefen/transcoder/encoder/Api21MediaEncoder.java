/*
 * Supplies a Lollipop-level encoder to ThreadedMediaCodecConsumer: createEncoder builds a
 * HwAvcEncoderV21 from the config, the output size and the codecType given at construction, and
 * getEncoderSurface exposes that encoder's input Surface. Unlike the API 19 variant it also passes
 * the high-profile flag and reports that no drain is needed.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Surface;

import com.ixnefen.transcoder.utils.ClockSource;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Api21MediaEncoder extends ThreadedMediaCodecConsumer {
  /**
   * Handed to HwAvcEncoderV21.create, which turns it into the MIME type of the output format.
   */
  private final int codecType;

  public Api21MediaEncoder(ClockSource timeSource,
      SecondaryFrameConsumer.Config encoderConfig,
      com.ixnefen.third_party.EglBase14.Context sharedEglContext,
      AvcEncoderBase.EncoderCallback callback,
      boolean releaseFrame,
      boolean dumpEncodedToDisk,
      int codecType) {
    super(timeSource, encoderConfig, sharedEglContext, callback, releaseFrame, dumpEncodedToDisk);
    this.codecType = codecType;
  }

  @Override
  protected AvcEncoderBase createEncoder(AvcEncoderBase.EncoderCallback callback,
      SecondaryFrameConsumer.Config encoderConfig) {
    return HwAvcEncoderV21.create(
        callback,
        outputWidth,
        outputHeight,
        encoderConfig.getBitrateMode(),
        encoderConfig.getBitRate(),
        encoderConfig.getFps(),
        encoderConfig.getIFrameInterval(),
        encoderConfig.isEnableAvcHighProfile(),
        codecType);
  }

  @Override
  protected boolean needsDrain() {
    return false;
  }

  @Override
  public Surface getEncoderSurface() {
    // A single read keeps the null check and the cast on one reference.
    AvcEncoderBase encoderCore = this.encoderCore;
    return encoderCore == null ? null : ((HwAvcEncoderV21) encoderCore).getInputSurface();
  }
}
