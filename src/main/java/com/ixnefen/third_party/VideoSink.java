package com.ixnefen.third_party;

/** Receives video frames: the encoders and the preview renderer. */
public interface VideoSink {
  void onVideoFrame(VideoFrame frame);
}
