package com.quasato.lorrenia.capturelib.previewandedit;

import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.common.SMMediaException;

/**
 * View side of the video player presenter: the player's errors, its prepared size and length, and
 * its progress.
 */
public interface CaptureStatusMap extends BaseView {

    void onRecoverableError(SMMediaException e);

    void onFatalError(SMMediaException e);

    void onPrepared(long duration, int videoWidth, int videoHeight);

    void onProgress(long progress);
}
