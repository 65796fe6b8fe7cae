package com.ixnefen.third_party;

import android.graphics.Matrix;
import android.os.Handler;

/**
 * A GL texture as a frame buffer. The camera and the encoders reuse one object, changing its
 * texture and size as frames come. Stand-in where a pixel copy would be needed: toI420 gives a
 * blank buffer of the same size, since no GL context is made (see EglBase).
 */
public class TextureFrame implements VideoFrame.TextureBuffer {
  private int width;
  private int height;
  private Type type;
  private int textureId;
  private Matrix transformMatrix;
  private final Runnable releaseCallback;
  private int refCount = 1;

  public TextureFrame(int width, int height, Type type, int textureId, Matrix transformMatrix,
      Handler toI420Handler, int rotation, Runnable releaseCallback) {
    this.width = width;
    this.height = height;
    this.type = type;
    this.textureId = textureId;
    this.transformMatrix = transformMatrix;
    this.releaseCallback = releaseCallback;
  }

  public void setTexture(int textureId, Type type) {
    this.textureId = textureId;
    this.type = type;
  }

  public void setSize(int width, int height, Matrix transformMatrix) {
    this.width = width;
    this.height = height;
    this.transformMatrix = transformMatrix;
  }

  public Matrix getTransformMatrix() {
    return transformMatrix;
  }

  @Override
  public Type getType() {
    return type;
  }

  @Override
  public int getTextureId() {
    return textureId;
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
    return JavaI420Buffer.allocate(width, height);
  }

  @Override
  public synchronized void retain() {
    refCount++;
  }

  @Override
  public synchronized void release() {
    if (--refCount == 0 && releaseCallback != null) {
      releaseCallback.run();
    }
  }
}
