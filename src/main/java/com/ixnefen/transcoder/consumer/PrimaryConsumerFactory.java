package com.ixnefen.transcoder.consumer;

import com.ixnefen.transcoder.preprocessor.FramePreprocessor;

/**
 * Legacy factory for the consumer that shows the camera preview. The transcoder only asks it for
 * the preprocessor the camera frames go through.
 */
@Deprecated
public interface PrimaryConsumerFactory {
  FramePreprocessor getPreprocessor();
}
