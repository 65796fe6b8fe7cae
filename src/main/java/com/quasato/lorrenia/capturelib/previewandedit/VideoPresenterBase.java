package com.quasato.lorrenia.capturelib.previewandedit;

import com.lorrenia.framework.base.mvp.BasePresenter;

/**
 * Base for video preview presenters. It fixes the bound view type to VideoPreviewView.
 */
public abstract class VideoPresenterBase extends BasePresenter<VideoPreviewView> {

    @Override
    public Class<?> getViewClass() {
        return VideoPreviewView.class;
    }
}
