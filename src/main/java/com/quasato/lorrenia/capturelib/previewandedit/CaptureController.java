package com.quasato.lorrenia.capturelib.previewandedit;

import android.view.Surface;

import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.lorrenia.framework.base.mvp.BasePresenter;

/**
 * Base of the presenters that play a capture back on a surface for the preview and edit pages.
 */
public abstract class CaptureController extends BasePresenter<CaptureStatusMap> {

    public abstract void setCaptureInfo(CaptureInfo captureInfo);

    public abstract void setSurface(Surface surface, int width, int height);

    public abstract void setSize(int width, int height);

    public abstract void startPlayback();

    public abstract void pausePlayback();

    public abstract void resumePlayback();

    public abstract void stopPlayback();

    public abstract void releasePlayer();

    @Override
    public Class<?> getViewClass() {
        return CaptureStatusMap.class;
    }
}
