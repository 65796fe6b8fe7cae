package com.quasato.lorrenia.capturelib.previewandedit;

import com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo;
import com.lorrenia.framework.base.mvp.BaseView;

/**
 * View side of the video preview presenters: the saved draft arrives as the draft info built by
 * the presenter.
 */
public interface VideoPreviewView extends BaseView {

    void onDraftSaved(CaptureVideoDraftInfo draftInfo);

    /**
     * Presenters call this with true before starting async work and with false when it ends.
     */
    void showLoading(boolean isShow);
}
