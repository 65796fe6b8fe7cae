/*
 * Declares a deprecated factory contract that builds a secondary frame consumer from a lock
 * object, a consumer config, a clock source and a rotation flag.
 */
package com.ixnefen.transcoder.consumer;

import com.ixnefen.transcoder.encoder.SecondaryFrameConsumer;
import com.ixnefen.transcoder.utils.ClockSource;

@Deprecated
public interface SecondaryConsumerFactory {
  SecondaryFrameConsumer create(
      Object textureLock,
      SecondaryFrameConsumer.Config config,
      ClockSource stamper,
      boolean needRotateDisplay);
}
