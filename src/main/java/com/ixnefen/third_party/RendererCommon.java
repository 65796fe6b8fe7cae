package com.ixnefen.third_party;

/** Types shared by the preview renderers. */
public final class RendererCommon {
  private RendererCommon() {
  }

  public interface RendererEvents {
    void onFirstFrameRendered();

    void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
  }

  /** Draws a texture into the current surface. */
  public interface GlDrawer {
    void release();
  }

  public enum ScalingType {
    SCALE_ASPECT_FIT,
    SCALE_ASPECT_FILL,
    SCALE_ASPECT_BALANCED
  }

  /** The scaling a renderer view lays itself out by, for frames matching its orientation or not. */
  public static class VideoLayoutMeasure {
    private ScalingType scalingTypeMatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;
    private ScalingType scalingTypeMismatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;

    public void setScalingType(ScalingType scalingType) {
      setScalingType(scalingType, scalingType);
    }

    public void setScalingType(ScalingType matchOrientation, ScalingType mismatchOrientation) {
      this.scalingTypeMatchOrientation = matchOrientation;
      this.scalingTypeMismatchOrientation = mismatchOrientation;
    }
  }
}
