/*
 * Shows incoming video frames in a TextureViewRenderer that fills a given container. startPreview
 * must run before frames arrive, since onVideoFrame hands each frame to the renderer it creates.
 * start and flush do nothing, while release tears the renderer down and removes it from the
 * container. The first frame's size is reported once to the preview callback, and the scale type
 * from setSourceSize is applied whenever a renderer exists.
 */
package com.ixnefen.transcoder.encoder;

import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.third_party.EglBase;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.render.TextureViewRenderer;

public class VideoPreviewEncoder extends BaseVideoEncoder {
    private static final String LOG_TAG = "VideoPreview";

    private TextureViewRenderer previewView;
    private final TextureView.SurfaceTextureListener surfaceListener;
    private final ViewGroup container;
    private final EglBase.Context renderHolder;
    private final TranscoderCallbacks.PreviewCallback previewCallback;
    private int scaleType = 1002;
    private boolean sizeReported;
    private final boolean mirror;
    private TranscoderConfigV2.SourceFormat sourceFormat;

    public VideoPreviewEncoder(
            int encodeMode,
            int mediaChannel,
            int eventType,
            ViewGroup container,
            EglBase.Context renderHolder,
            TextureView.SurfaceTextureListener surfaceListener,
            TranscoderCallbacks.PreviewCallback previewCallback,
            TranscoderConfigV2.SourceFormat sourceFormat,
            boolean mirror
    ) {
        super(encodeMode, 1, mediaChannel, eventType);
        this.container = container;
        this.renderHolder = renderHolder;
        this.surfaceListener = surfaceListener;
        this.previewCallback = previewCallback;
        this.sourceFormat = sourceFormat;
        this.mirror = mirror;
    }

    @Override
    public void onVideoFrame(VideoFrame frame) {
        // Only the first frame reports its size; later size changes are not reported.
        if (!sizeReported) {
            sizeReported = true;
            if (previewCallback != null) {
                previewCallback.onPreviewSizeChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight());
            }
        }
        previewView.onVideoFrame(frame);
    }

    public void startPreview() {
        // The renderer gets the source orientation and the mirror flag, and a new one is created
        // on every call.
        previewView = new TextureViewRenderer(container.getContext(), surfaceListener, sourceFormat.orientation(), mirror);
        // The preview fills the container in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(previewView, params);
        try {
            // If init fails, error 1008 is reported and the view stays in the container without
            // the scale type applied.
            previewView.init(renderHolder, null);
        } catch (Exception e) {
            Transcoder.onError(e, 1008);
            return;
        }
        previewView.setScaleType(scaleType);
    }

    @Override
    public void start(boolean restart) {
        // Do nothing
    }

    @Override
    public void flush() {
        // Do nothing
    }

    @Override
    public void release() {
        PSLog.s(LOG_TAG, "destroy");
        // The superclass release runs first. If the renderer release throws, the view is not
        // removed from the container.
        super.release();
        try {
            previewView.release();
        } catch (Exception e) {
            Transcoder.onError(e, 1008);
            return;
        }
        container.removeView(previewView);
    }

    @Override
    public void setSourceSize(int width, int height) {
        // The width is kept as the scale type, and startPreview applies it if no renderer exists
        // yet.
        scaleType = width;
        if (previewView != null) {
            previewView.setScaleType(width);
        }
    }

    public TextureView getPreviewView() {
        return previewView;
    }
}
