package com.quasato.lorrenia.capturelib.capture;

import android.support.v4.app.Fragment;
import android.view.Surface;

import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.lorrenia.framework.base.mvp.BasePresenter;

/**
 * What the capture page asks of its presenter: permissions, the camera preview, recording in
 * sections between a minimum and a maximum length, and the capture it made.
 */
public abstract class BaseRecordPresenter extends BasePresenter<CaptureView> {

    public abstract void startCapture(CaptureInfo captureInfo);

    public abstract void initPermissions(Fragment fragment);

    public abstract void requestPermissions();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void stopCapture();

    public abstract void prepareCamera();

    public abstract void selectCamera(int id);

    public abstract void startPreview();

    public abstract void checkRecordable();

    public abstract void toggleRecord();

    public abstract void finishRecord();

    public abstract void resetRecorder();

    public abstract long getMaxDuration();

    public abstract long getMinDuration();

    public abstract boolean startOrResumeRecord();

    public abstract void pauseRecord();

    public abstract int getRecordStateValue();

    public abstract boolean isRecording();

    public abstract void onSurfaceAvailable(Surface surface, int width, int height);

    public abstract void setPreviewSize(int width, int height);

    public abstract void releaseCamera();

    public abstract void prepareOutputPath();

    public abstract CaptureInfo getCaptureInfo();

    /** The capture's session state is cleared. */
    public void onReset() {
    }

    /** The page is done with the camera and the recorder. */
    public void release() {
        stopCapture();
        onReset();
    }

    @Override
    public Class<?> getViewClass() {
        return CaptureView.class;
    }
}
