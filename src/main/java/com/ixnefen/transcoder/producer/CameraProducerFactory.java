package com.ixnefen.transcoder.producer;

/** Frames come from the device camera. */
@Deprecated
public class CameraProducerFactory implements FrameProducerFactory {
}
