/*
 * A factory class for secondary frame consumers that is built from an Android context; both the
 * class and the factory interface it implements are marked deprecated.
 */
package com.ixnefen.transcoder.consumer;

import android.content.Context;

import com.ixnefen.transcoder.encoder.SecondaryFrameConsumer;
import com.ixnefen.transcoder.utils.ClockSource;

@Deprecated
public final class MediaCodecConsumerFactory implements SecondaryConsumerFactory {
  public MediaCodecConsumerFactory(Context context) {}

  @Override
  public SecondaryFrameConsumer create(
      Object textureLock,
      SecondaryFrameConsumer.Config config,
      ClockSource stamper,
      boolean needRotateDisplay) {
    return null;
  }
}
