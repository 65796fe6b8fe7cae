/*
 * Drives a segmented video capture screen by forwarding view requests to one CaptureController and
 * reporting results back through CaptureView. The controller reports back through this presenter
 * as its listener: onEmptyChanged, onPhotoSaved, onVideoSaved and onFailure post to the main
 * looper before they touch the view, while onProgress calls the view directly. Switching the flash
 * and beauty and loading the album thumbnail run on the RxJava io scheduler, are observed on the
 * main thread, and are tracked with addDisposable. recordState, limitReached and stopRequested are
 * shared between the user actions and these callbacks. initPermissions must run before
 * requestPermissions or onRequestPermissionsResult, because both dereference the helper it
 * creates.
 */
package com.quasato.lorrenia.capturelib.capture.ui.presenter;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Surface;

import com.quasato.lorrenia.capturelib.capture.BaseRecordPresenter;
import com.quasato.lorrenia.capturelib.capture.CaptureController;
import com.quasato.lorrenia.capturelib.capture.CaptureView;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.common.SMMediaException;
import com.lorrenia.quasato.general.recorder.audioprocess.PermissionHelper;
import com.lorrenia.quasato.live.video.camera.CameraParamSettingException;
import com.lorrenia.quasato.video.filter.VideoFilterNames;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.NotImplementedError;
import kotlin.Unit;

public final class RecordPresenter extends BaseRecordPresenter implements CaptureController.CaptureCallback {

    /**
     * The only controller this presenter talks to. The instance initializer below registers this
     * presenter as its listener.
     */
    private final CaptureController recorder = new CaptureController();
    /**
     * Limit in milliseconds, compared with the controller's audio position and with progress
     * durations. Reaching it blocks starting or resuming and fires onRecordReachMax.
     */
    private final long maxDuration = 15000L;
    /**
     * Minimum audio position in milliseconds before finishRecord will save. Below it the view gets
     * onRecordTooShort instead.
     */
    private final long minDuration = 3000L;
    /**
     * Moves controller callbacks onto the main thread before they reach the view.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 0 while idle, 2 while recording, 3 while paused
    private int recordState;
    /**
     * Stays null until initPermissions assigns it.
     */
    private PermissionHelper permissionHelper;
    /**
     * Set once onProgress has reported the limit, so onRecordReachMax fires only once per run.
     * onReset clears it.
     */
    private boolean limitReached;
    /**
     * Set by the first toggleRecord while recording or paused, so that a second call calls
     * seekToStart. Cleared on a successful resume and whenever the controller reports an
     * empty-state change.
     */
    private boolean stopRequested;

    {
        // An instance initializer wires the listener for every constructor before any method can
        // run.
        recorder.setListener(this);
    }

    @Override
    public void startCapture(CaptureInfo captureInfo) {
        try {
            // A null captureInfo is replaced with a new CaptureInfo that points at a freshly
            // created, timestamped directory.
            recorder.prepare(captureInfo != null ? captureInfo : new CaptureInfo(createCaptureDirectory(), 0, 0, 6, null));
        } catch (SMMediaException exception) {
            // Error code 100001 goes to onStartRecordFailed together with the exception. Any other
            // code becomes a generic capture error without the exception.
            if (exception.getErrorCode() == 100001) {
                CaptureView view = getView();
                if (view != null) {
                    view.onStartRecordFailed(exception);
                }
            } else {
                CaptureView view = getView();
                if (view != null) {
                    view.onCaptureError();
                }
            }
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        // Lets onRecordReachMax fire again in the next session.
        limitReached = false;
    }

    @Override
    public void initPermissions(Fragment fragment) {
        permissionHelper = PermissionHelper.create(fragment, new PermissionHelper.PermissionCallback() {

            @Override
            public void onPermissionsGranted(Set<String> permissionsGranted) {
                // Only a full grant is reported as granted. A partial grant is reported as denied
                // only when no rationale should be shown; otherwise the view hears nothing.
                if (permissionHelper.hasAllPermissions()) {
                    CaptureView view = getView();
                    if (view != null) {
                        view.onPermissionGranted();
                    }
                } else if (!permissionHelper.shouldShowRationale()) {
                    CaptureView view = getView();
                    if (view != null) {
                        view.onPermissionDenied();
                    }
                }
            }

            @Override
            public void onPermissionsDenied() {
                CaptureView view = getView();
                if (view != null) {
                    view.onPermissionDenied();
                }
                permissionHelper.reset();
            }
        }, Manifest.permission.RECORD_AUDIO
                , Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        // Reports the current permission state straight away, so the view knows before any request
        // is made.
        if (!permissionHelper.hasAllPermissions()) {
            CaptureView view = getView();
            if (view != null) {
                view.onPermissionDenied();
            }
        } else {
            CaptureView view = getView();
            if (view != null) {
                view.onPermissionGranted();
            }
        }
    }

    @Override
    public void requestPermissions() {

        permissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void stopCapture() {
        recorder.release();
    }

    @Override
    public void prepareCamera() {
        // Switches the flash off on an io thread. On success the view gets true, and on any
        // exception it gets false. Both are delivered on the main thread, along with the
        // controller's flashlight state read at delivery time.
        addDisposable(Observable.fromCallable(new Callable<Unit>() {

            @Override
            public Unit call() throws CameraParamSettingException {
                turnOffFlash();
                return Unit.INSTANCE;
            }

            public void turnOffFlash() throws CameraParamSettingException {
                recorder.turnOffFlashlight();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Unit>() {

                    @Override
                    public void accept(Unit it) {
                        handleResult(it);
                    }

                    public void handleResult(Unit it) {
                        CaptureView view = getView();
                        if (view != null) {
                            view.onFlashSwitchResult(true, isCameraOpened());
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable it) {
                        handleError(it);
                    }

                    public void handleError(Throwable it) {
                        CaptureView view = getView();
                        if (view != null) {
                            view.onFlashSwitchResult(false, isCameraOpened());
                        }
                    }
                }));

    }

    @Override
    public void selectCamera(int id) {

        // Maps the id to a filter through VideoFilterNames and applies that filter to the
        // controller.
        recorder.setFilter(VideoFilterNames.fromId(id));

    }

    @Override
    public void startPreview() {
        // Calls switchCamera on the controller.
        recorder.switchCamera();
    }

    @Override
    public void checkRecordable() {
        // Toggles beauty on an io thread. The view gets true plus the Boolean the controller
        // returned, or false, false if the toggle throws.
        addDisposable(Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() {
                return toggleBeauty();
            }

            public boolean toggleBeauty() {
                return recorder.toggleBeauty();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean it) {
                        handleResult(it);
                    }

                    public void handleResult(Boolean it) {
                        CaptureView view = getView();
                        if (view != null) {
                            view.onBeautySwitchResult(true, it);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable it) {
                        handleError(it);
                    }

                    public void handleError(Throwable it) {
                        CaptureView view = getView();
                        if (view != null) {
                            view.onBeautySwitchResult(false, false);
                        }
                    }
                }));
    }

    @Override
    public void toggleRecord() {
        // Does nothing while idle (state 0). In state 2 or 3, the first call marks the last
        // section selected and tells the view; a second call while stopRequested is still set
        // calls seekToStart. startOrResumeRecord and onEmptyChanged clear the flag.
        if (recordState != 0) {
            if (stopRequested) {
                recorder.seekToStart();
            } else {
                stopRequested = true;
                CaptureView view = getView();
                if (view != null) {
                    view.onLastSectionSelected();
                }
            }
        }

    }

    @Override
    public void onEmptyChanged(boolean empty) {
        // On the main thread, clears stopRequested and drops to state 0 only when the controller
        // reports empty. It then sends the view the resulting state and whether the position is
        // under the minimum.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                stopRequested = false;
                if (empty) {
                    recordState = 0;
                }
                CaptureView view = getView();
                if (view != null) {
                    view.onDeleteSectionResult(true, recordState, isBelowMinDuration());
                }
            }
        });
    }

    @Override
    public void finishRecord() {
        LogUtils2.logInfo("tryToDone");

        // Read once so that the too-short message can carry it. For example, 2500 ms is under 3000
        // ms and goes to onRecordTooShort, while 3200 ms shows loading and calls finishCapture.
        // onVideoSaved and onFailure hide the loading again.
        long currentRecordTime = recorder.getAudioPosition();
        if (!isBelowMinDuration()) {
            CaptureView view = getView();
            if (view != null) {
                view.onLoadingChanged(true);
            }
            recorder.finishCapture();
        } else {
            CaptureView view = getView();
            if (view != null) {
                view.onRecordTooShort(currentRecordTime);
            }
        }
    }

    @Override
    public void resetRecorder() {
        // Takes a photo only while idle. onPhotoSaved then reports onRecordFinished, just as a
        // saved video does.
        if (recordState == 0) {
            recorder.takePhoto();
        }
    }

    @Override
    public long getMaxDuration() {
        return maxDuration;
    }

    @Override
    public long getMinDuration() {
        return minDuration;
    }

    @Override
    public boolean startOrResumeRecord() {
        boolean success = true;
        int previousState = recordState;
        try {
            //重新检查确保未结束
            if (recorder.getAudioPosition() >= maxDuration) {
                // At 15000 ms or more nothing starts: the view gets onRecordReachMax and the
                // method returns false.
                success = false;
                CaptureView view = getView();
                if (view != null) {
                    view.onRecordReachMax();
                }
            } else {
                // The state is set before togglePlay, so if togglePlay throws SMAudioException the
                // catch restores previousState. A paused session therefore stays at 3.
                recordState = 2;
                recorder.togglePlay();
                stopRequested = false;
                CaptureView view = getView();
                if (view != null) {
                    view.onLastSectionUnselected(true);
                }
            }
        } catch (SMAudioException error) {
            success = false;
            recordState = previousState;
            LogUtils2.logException("startOrResumeRecordVideo error!!!", error);
            CaptureView view = getView();
            if (view != null) {
                view.onStartRecordFailed(error);
            }
        }
        return success;
    }

    @Override
    public void pauseRecord() {
        // Pauses only from state 2, so pausing while idle or already paused does nothing.
        if (recordState == 2) {
            recordState = 3;
            recorder.pause();
            CaptureView view = getView();
            if (view != null) {
                view.onRecordPaused(true, isBelowMinDuration());
            }
        }
    }

    @Override
    public int getRecordStateValue() {
        return recordState;
    }

    @Override
    public boolean isRecording() {
        return recorder.isRecording();
    }

    @Override
    public void onSurfaceAvailable(Surface surface, int width, int height) {
        recorder.startPreview(surface, width, height);
    }

    @Override
    public void setPreviewSize(int width, int height) {
        recorder.setRenderSize(width, height);
    }

    @Override
    public void releaseCamera() {
        recorder.stopPreview();
    }

    public boolean isCameraOpened() {
        // Returns the controller's flashlight state, which prepareCamera passes as the second
        // argument of onFlashSwitchResult.
        return recorder.isFlashlightOn();
    }

    @Override
    public void onPlaybackEnd() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void onAudioLost() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void onAudioError() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }


    @Override
    public void prepareOutputPath() {
        // CapturePathProvider runs on io and the path goes to showAlbumThumbnail on the main
        // thread. RxJava 2 turns a null from the callable into an error, and IgnoreErrorConsumer
        // drops it like any other failure.
        addDisposable(Observable.fromCallable(CapturePathProvider.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String it) {
                        handleResult(it);
                    }

                    public void handleResult(String it) {
                        CaptureView view = getView();
                        if (view != null) {
                            view.showAlbumThumbnail(it);
                        }
                    }
                }, IgnoreErrorConsumer.INSTANCE));
    }

    @Override
    public CaptureInfo getCaptureInfo() {
        return recorder.getCaptureInfo();
    }

    @Override
    public void onPhotoSaved(String path) {
        // Posted so the view is updated on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                CaptureView view = getView();
                if (view != null) {
                    view.onRecordFinished();
                }
            }
        });
    }

    @Override
    public void onPhotoFailed(Exception e) {
        // A failed photo is only logged, and only when an exception is supplied; the view is not
        // told.
        if (e != null) {
            LogUtils2.logException("onTakePhotoError", e);
        }
    }


    @Override
    public void onVideoSaved(final String videoPath) {
        LogUtils2.logDebug("onStopVideoCaptureSuccess: " + videoPath);
        // The joined capture is the video that the edit page plays and keeps as the draft.
        getCaptureInfo().getVideoInfo().setVideoPath(videoPath);
        // Hides the loading indicator that finishRecord showed, then reports the finished
        // recording, both on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                CaptureView view = getView();
                if (view != null) {
                    view.onLoadingChanged(false);
                }
                CaptureView resultView = getView();
                if (resultView != null) {
                    resultView.onRecordFinished();
                }
            }
        });

    }

    @Override
    public void onFailure(Exception exception) {
        LogUtils2.logException("onStopVideoCaptureError", exception);
        // Hides the loading indicator and then reports a capture error, on the main thread, so the
        // screen is not left in a loading state.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                CaptureView view = getView();
                if (view != null) {
                    view.onLoadingChanged(false);
                }
                CaptureView resultView = getView();
                if (resultView != null) {
                    resultView.onCaptureError();
                }
            }
        });
    }

    @Override
    public void onProgress(final long duration) {
        // For example, a duration of 15020 ms with limitReached false fires onRecordReachMax once,
        // and later ticks at or above 15000 ms are silent until onReset. Below the limit, progress
        // is forwarded only in state 2, so ticks while paused or idle are dropped.
        if (duration >= maxDuration) {
            LogUtils2.logDebug("onProgress 时间到了：" + System.currentTimeMillis());
            if (!limitReached) {
                CaptureView view = getView();
                if (view != null) {
                    view.onRecordReachMax();
                }
                limitReached = true;
            }
        } else if (recordState == 2) {
            CaptureView view = getView();
            if (view != null) {
                view.onRecordProgress(duration);
            }
        }
    }

    /**
     * Builds a storage/capture/current-millis path, using the fallback storage directory when the
     * primary one is null or does not exist. Each level is created only if it is absent. The
     * absolute path is returned whatever createDirectory does.
     */
    private String createCaptureDirectory() {
        File storage = FileUtils.getStorageDir(App.INSTANCE.getApplicationContext());
        if (storage == null || !storage.exists()) {
            storage = FileUtils.getFallbackStorageDir(App.INSTANCE.getApplicationContext());
        }

        File captureParentDirFile = new File(storage, "capture");

        if (!captureParentDirFile.exists()) {
            FileUtils.createDirectory(captureParentDirFile);
        }
        File captureDirFile = new File(captureParentDirFile, String.valueOf(System.currentTimeMillis()));
        if (!captureDirFile.exists()) {
            FileUtils.createDirectory(captureDirFile);
        }
        return captureDirFile.getAbsolutePath();
    }

    private boolean isBelowMinDuration() {
        // Reads the controller's live audio position on every call rather than a stored value. For
        // example, 2999 ms is below the minimum and 3000 ms is not.
        return recorder.getAudioPosition() < minDuration;
    }
}
