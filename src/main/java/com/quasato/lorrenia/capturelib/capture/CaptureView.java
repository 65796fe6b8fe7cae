package com.quasato.lorrenia.capturelib.capture;

import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.common.SMMediaException;

/**
 * The capture page as its record presenter drives it: permissions, camera switches, the recorded
 * sections, their progress and the end of a capture.
 */
public interface CaptureView extends BaseView {

    void onPermissionGranted();

    void onPermissionDenied();

    void openPermissionSettings();

    void onFlashSwitchResult(boolean result, boolean isFlashlightOn);

    void onBeautySwitchResult(boolean result, boolean enableBeauty);

    void onDeleteSectionResult(boolean result, int status, boolean isTooShort);

    void onLastSectionSelected();

    void onLastSectionUnselected(boolean result);

    void onRecordPaused(boolean result, boolean isTooShort);

    void onRecordProgress(long progress);

    void onRecordReachMax();

    void onRecordTooShort(long recordTime);

    void onRecordFinished();

    void onCaptureError();

    void onLoadingChanged(boolean loading);

    void onStartRecordFailed(SMMediaException mediaExp);

    void onStopRecordFailed(SMMediaException mediaExp);

    void showAlbumThumbnail(String path);
}
