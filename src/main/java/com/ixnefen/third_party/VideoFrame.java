package com.ixnefen.third_party;

import java.nio.ByteBuffer;

/**
 * One video frame: a pixel buffer with its rotation, the facing of the camera it came from and
 * its timestamp in nanoseconds. The encoders refill one frame object for every texture, so
 * replace swaps all four values at once. release passes on to the buffer.
 */
public class VideoFrame {

  public interface Buffer {
    int getWidth();

    int getHeight();

    I420Buffer toI420();

    void retain();

    void release();
  }

  public interface I420Buffer extends Buffer {
    ByteBuffer getDataY();

    ByteBuffer getDataU();

    ByteBuffer getDataV();

    int getStrideY();

    int getStrideU();

    int getStrideV();
  }

  public interface TextureBuffer extends Buffer {
    enum Type {
      OES,
      RGB
    }

    Type getType();

    int getTextureId();
  }

  private Buffer buffer;
  private int rotation;
  private int facing;
  private long timestampNs;

  public VideoFrame() {
  }

  public VideoFrame(Buffer buffer, int rotation, int facing, long timestampNs) {
    replace(buffer, rotation, facing, timestampNs);
  }

  public void replace(Buffer buffer, int rotation, int facing, long timestampNs) {
    this.buffer = buffer;
    this.rotation = rotation;
    this.facing = facing;
    this.timestampNs = timestampNs;
  }

  public Buffer getBuffer() {
    return buffer;
  }

  public int getRotation() {
    return rotation;
  }

  public int getFacing() {
    return facing;
  }

  public long getTimestampNs() {
    return timestampNs;
  }

  public void retain() {
    if (buffer != null) {
      buffer.retain();
    }
  }

  public void release() {
    if (buffer != null) {
      buffer.release();
    }
  }
}
