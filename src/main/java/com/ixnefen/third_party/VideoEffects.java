package com.ixnefen.third_party;

/** The picture effects a preview renderer can apply. */
public final class VideoEffects {
  private VideoEffects() {
  }

  public enum Effect {
    NONE,
    BEAUTY,
    BLUR
  }
}
