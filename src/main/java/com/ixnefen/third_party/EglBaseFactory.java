package com.ixnefen.third_party;

/**
 * Stand-in for the EGL base factory (a renderer): each call gives a new EglBase whose context
 * handle is only passed along.
 */
public final class EglBaseFactory {
  private EglBaseFactory() {
  }

  public static EglBase create() {
    return new EglBase() {
      private final Context context = new Context() {
      };

      @Override
      public Context getEglBaseContext() {
        return context;
      }

      @Override
      public void release() {
      }
    };
  }
}
