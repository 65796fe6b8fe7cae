package com.ixnefen.third_party;

/**
 * Stand-in for the WebRTC-derived EGL base (a renderer): it hands out a context handle and makes
 * no GL context, so nothing is drawn. lock is the one object every EGL user draws under.
 */
public abstract class EglBase {
  public static final Object lock = new Object();

  public static final int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3038};
  public static final int[] CONFIG_RECORDABLE =
      {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3142, 1, 0x3038};

  public interface Context extends GlContext.SharedContext {
  }

  public abstract Context getEglBaseContext();

  public abstract void release();
}
