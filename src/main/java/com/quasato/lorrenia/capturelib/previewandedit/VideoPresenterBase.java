/*
 * Base video preview presenter that stores the capture info and an optional cover path, and binds
 * itself to VideoPreviewView. Its saveDraft does nothing, so a draft is stored only by a subclass
 * that overrides it.
 */
package com.quasato.lorrenia.capturelib.previewandedit;

import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.lorrenia.framework.base.mvp.BasePresenter;

public abstract class VideoPresenterBase extends BasePresenter<VideoPreviewView> {

    private CaptureInfo captureInfo;
    private String coverPath;

    public void setCaptureInfo(CaptureInfo captureInfo) {
        this.captureInfo = captureInfo;
    }

    public CaptureInfo getCaptureInfo() {
        return captureInfo;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        // Callers get an empty string, never null, when no cover path was set.
        return coverPath != null ? coverPath : "";
    }

    /**
     * A plain preview keeps no draft; the draft presenter saves one and reports to the view.
     */
    public void saveDraft() {
    }

    @Override
    public Class<?> getViewClass() {
        return VideoPreviewView.class;
    }
}
