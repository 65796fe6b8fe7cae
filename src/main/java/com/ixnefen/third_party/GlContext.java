package com.ixnefen.third_party;

/**
 * Stand-in for the GL context handle of the WebRTC-derived render code (a renderer): a shared
 * context is only passed from the transcoder's EGL base to the sources drawing in it.
 */
public final class GlContext {
  private GlContext() {
  }

  public interface SharedContext {
  }
}
