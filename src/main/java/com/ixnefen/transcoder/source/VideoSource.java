/*
 * Base class for video inputs with no-op defaults. start returns 0; stop, destroy and the camera
 * controls (switching, torch, exposure, focus, zoom, fps, reconfigure) do nothing. Exposure
 * queries return 0, the torch toggle returns false and the preview is null. Subclasses override
 * only what their input supports, and the input size fields are theirs to fill.
 */
package com.ixnefen.transcoder.source;

import android.view.TextureView;

import com.ixnefen.transcoder.TranscoderConfigV2;

public abstract class VideoSource extends MediaSource {
  /**
   * Left at 0 unless a subclass sets them, as ExternalVideoSource does in its constructor.
   */
  protected int mVideoInputHeight;
  protected int mVideoInputWidth;

  public VideoSource(
      int mode,
      int type,
      TranscoderConfigV2.SourceFormat sourceFormat) {
    super(mode, type, sourceFormat);
  }

  @Override
  public int start() {
    return 0;
  }

  @Override
  public void stop() {

  }

  @Override
  public void destroy() {

  }

  public int getVideoInputWidth() {
    return mVideoInputWidth;
  }

  public int getVideoInputHeight() {
    return mVideoInputHeight;
  }

  public void switchCamera(int targetCameraFacing) {

  }

  public boolean toggleTorch(boolean on) {
    // Returns false on every call, whatever value is asked for.
    return false;
  }

  public void reconfigure(int width, int height, int newFace) {

  }

  public void setExposure(int value) {

  }

  public int getMaxExposure() {
    return 0;
  }

  public int getMinExposure() {
    return 0;
  }

  public float getExposureStep() {
    return 0;
  }

  public void setFocus(float x, float y) {

  }

  public void setZoomIn(boolean on) {
  }

  public TextureView getPreview() {
    return null;
  }

  public void changeFps(int fps) {
  }

  public void destroyPreview(boolean onlyRemoveDisplayView) {

  }
}
