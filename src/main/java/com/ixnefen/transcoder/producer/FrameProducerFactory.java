package com.ixnefen.transcoder.producer;

/**
 * Legacy factory naming where frames come from. The transcoder picks its video source from the
 * source format itself, so the factory is only passed along.
 */
@Deprecated
public interface FrameProducerFactory {
}
