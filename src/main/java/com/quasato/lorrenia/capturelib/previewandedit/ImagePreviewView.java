/*
 * Receives image draft results from its presenter, saved or shared, and turns loading on and off
 * around that work.
 */
package com.quasato.lorrenia.capturelib.previewandedit;

import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo;
import com.lorrenia.framework.base.mvp.BaseView;

public interface ImagePreviewView extends BaseView {

    void onDraftSaved(CaptureImageDraftInfo draftInfo);

    void onDraftShared(CaptureImageDraftInfo draftInfo);

    void showLoading(boolean isShow);

}
