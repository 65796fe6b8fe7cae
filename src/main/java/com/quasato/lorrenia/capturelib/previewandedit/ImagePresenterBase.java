/*
 * Abstract image-preview presenter bound to ImagePreviewView; subclasses hold the capture info,
 * build drafts and report saved or shared drafts back through that view.
 */
package com.quasato.lorrenia.capturelib.previewandedit;

import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.lorrenia.framework.base.mvp.BasePresenter;

public abstract class ImagePresenterBase extends BasePresenter<ImagePreviewView> {

    public abstract void setCaptureInfo(CaptureInfo captureInfo);

    public abstract CaptureInfo getCaptureInfo();

    public abstract void saveDraft();

    public abstract void shareDraft();

    @Override
    public Class<?> getViewClass() {
        return ImagePreviewView.class;
    }
}
