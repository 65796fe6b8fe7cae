/*
 * A video source whose frames come from outside this class, so it has no camera or preview view.
 * Its input size starts as the preview size in the source format and can be changed later by the
 * caller.
 */
package com.ixnefen.transcoder.source;

import android.widget.FrameLayout;

import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;

public class ExternalVideoSource extends VideoSource {
  protected TranscoderCallbacks.PreviewCallback mPreviewCallback;

  public ExternalVideoSource(int mode, TranscoderConfigV2.SourceFormat sourceFormat) {
    // The type code passed up is always 1 for this source.
    super(mode, 1, sourceFormat);
    mVideoInputWidth = sourceFormat.previewWidth();
    mVideoInputHeight = sourceFormat.previewHeight();
  }

  public void setPreviewCallback(TranscoderCallbacks.PreviewCallback previewCallback) {
    mPreviewCallback = previewCallback;
  }

  public FrameLayout getPreviewWrapper() {
    return null;
  }

  /**
   * Overwrites the size taken from the source format; nothing is checked, so zero or negative
   * values are stored as given.
   */
  public void setInputVideoSize(int width, int height) {
    mVideoInputWidth = width;
    mVideoInputHeight = height;
  }
}
