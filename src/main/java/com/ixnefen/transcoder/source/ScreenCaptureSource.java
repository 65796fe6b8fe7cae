/*
 * Screen capture variant of the camera source. It supplies a ScreenCapturer built from the
 * format's media projection permission result, an idle preprocessor and type 3, and sets
 * encodeToEncoders to false, so byte frames go to the preprocessor. Start, stop, frame routing and
 * the release of frames when no encoder is attached all come from CameraSource.
 */
package com.ixnefen.transcoder.source;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.projection.MediaProjection;

import com.ixnefen.third_party.GlContext;
import com.ixnefen.third_party.ScreenCapturer;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.preprocessor.IdlePreprocessor;

/**
 * Media source for Screen Capture.
 */

@TargetApi(21)
public class ScreenCaptureSource extends CameraSource {
    public ScreenCaptureSource(Context context, int id, GlContext.SharedContext sharedContext,
                               TranscoderConfigV2.SourceFormat sourceFormat) {
        super(context, id, 3, sharedContext, sourceFormat,
                new IdlePreprocessor(), false,
                new ScreenCapturer(sourceFormat.mediaProjectionPermissionResultData(),
                        new MediaProjection.Callback() {
                            @Override
                            public void onStop() {
                                // When the projection stops, the transcoder is told that
                                // permission to capture the screen was revoked.
                                super.onStop();
                                Transcoder.onError(new RuntimeException(
                                        "User revoked permission to capture the screen."),
                                        1000);
                            }
                        }));
    }

    /**
     * Pausing acts on the surface texture helper and does nothing if the helper was not created.
     */
    public void setPaused(boolean pause) {
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.setPaused(pause);
        }
    }
}
