package com.ixnefen.transcoder.consumer;

import android.content.Context;

import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.preprocessor.IdlePreprocessor;

/** The plain preview: camera frames pass through unchanged. */
@Deprecated
public class PreviewConsumerFactory implements PrimaryConsumerFactory {
  private final FramePreprocessor preprocessor = new IdlePreprocessor();

  /** The preview is shown in the transcoder's own view, so the context is not kept. */
  public PreviewConsumerFactory(Context context) {
  }

  @Override
  public FramePreprocessor getPreprocessor() {
    return preprocessor;
  }
}
