package com.ixnefen.third_party;

import java.nio.ByteBuffer;

/** An I420 buffer in Java memory: a full-size Y plane and quarter-size U and V planes. */
public class JavaI420Buffer implements VideoFrame.I420Buffer {
  private final int width;
  private final int height;
  private final ByteBuffer dataY;
  private final ByteBuffer dataU;
  private final ByteBuffer dataV;
  private final int strideY;
  private final int strideUV;

  private JavaI420Buffer(int width, int height) {
    this.width = width;
    this.height = height;
    strideY = width;
    strideUV = (width + 1) / 2;
    int chromaHeight = (height + 1) / 2;
    dataY = ByteBuffer.allocateDirect(strideY * height);
    dataU = ByteBuffer.allocateDirect(strideUV * chromaHeight);
    dataV = ByteBuffer.allocateDirect(strideUV * chromaHeight);
  }

  public static JavaI420Buffer allocate(int width, int height) {
    return new JavaI420Buffer(width, height);
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public VideoFrame.I420Buffer toI420() {
    return this;
  }

  @Override
  public void retain() {
  }

  @Override
  public void release() {
  }

  @Override
  public ByteBuffer getDataY() {
    return dataY;
  }

  @Override
  public ByteBuffer getDataU() {
    return dataU;
  }

  @Override
  public ByteBuffer getDataV() {
    return dataV;
  }

  @Override
  public int getStrideY() {
    return strideY;
  }

  @Override
  public int getStrideU() {
    return strideUV;
  }

  @Override
  public int getStrideV() {
    return strideUV;
  }
}
