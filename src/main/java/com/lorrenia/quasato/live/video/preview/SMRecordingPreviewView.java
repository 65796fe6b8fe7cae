package com.lorrenia.quasato.live.video.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the camera preview is drawn on. It tells its callback when the surface is made and
 * when it goes away.
 */
public class SMRecordingPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    public interface SurfaceCallback {
        void createSurface(Surface surface, int width, int height);

        void resetRenderSize(int width, int height);

        void destroySurface();
    }

    private SurfaceCallback callback;
    private boolean surfaceCreated;
    private boolean renderSurfaceCreated;

    public SMRecordingPreviewView(Context context) {
        this(context, null);
    }

    public SMRecordingPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCallback(SurfaceCallback callback) {
        this.callback = callback;
    }

    public boolean isSurfaceCreated() {
        return surfaceCreated;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            if (!renderSurfaceCreated) {
                callback.createSurface(holder.getSurface(), width, height);
                renderSurfaceCreated = true;
            } else {
                callback.resetRenderSize(width, height);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        renderSurfaceCreated = false;
        if (callback != null) {
            callback.destroySurface();
        }
    }
}
