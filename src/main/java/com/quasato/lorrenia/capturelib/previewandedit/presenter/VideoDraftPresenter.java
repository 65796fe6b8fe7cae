/*
 * Saves the current video capture as a draft and reports the resulting draft info to the view.
 * saveDraft shows loading, then on the io thread inserts a draft record and reads the video's
 * duration and size, and delivers a CaptureVideoDraftInfo on the main thread. Errors hide loading,
 * show a toast and are logged through DraftErrorLogger. The class keeps its own capture info and
 * cover path fields and overrides the base accessors, so the base class fields stay unset.
 */
package com.quasato.lorrenia.capturelib.previewandedit.presenter;

import com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo;
import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.capture.db.CaptureDraft;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.previewandedit.VideoPresenterBase;
import com.quasato.lorrenia.capturelib.previewandedit.VideoPreviewView;
import com.quasato.lorrenia.capturelib.utils.MediaPathResolver;
import com.lorrenia.framework.utils.ToastUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Pair;

public final class VideoDraftPresenter extends VideoPresenterBase {

    /**
     * Read once at the start of saveDraft; the background work uses that snapshot, so a later
     * setCaptureInfo does not change a save already in progress.
     */
    private CaptureInfo captureInfo;

    /**
     * Unlike captureInfo, this is read on the io thread when the draft info is built, so a cover
     * path set after saveDraft starts can still reach the result. There it may be null, unlike
     * through getCoverPath.
     */
    private String coverPath;

    @Override
    public void setCaptureInfo(CaptureInfo captureInfo) {
        this.captureInfo = captureInfo;
    }

    @Override
    public CaptureInfo getCaptureInfo() {
        return captureInfo;
    }

    @Override
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public String getCoverPath() {
        String path = coverPath;
        return path != null ? path : "";
    }

    @Override
    public void saveDraft() {
        CaptureInfo info = captureInfo;
        // With no capture info the call does nothing: there is no loading indicator and no
        // callback.
        if (info != null) {

            VideoPreviewView view = getView();
            if (view != null) {
                view.showLoading(true);
            }

            Disposable disposable = Observable.fromCallable(new Callable<CaptureVideoDraftInfo>() {
                @Override
                public CaptureVideoDraftInfo call() throws IOException {

                    // The record is inserted before the path, duration and size are read, so a
                    // failure in those later steps leaves a stored draft while the view gets an
                    // error.
                    long draftId = insertDraft(info);

                    String videoPath = info.getVideoInfo().getVideoPath();
                    // A null path becomes an empty string for the size and duration lookups and
                    // for the draft info, while insertDraft has already stored the raw null.
                    if (videoPath == null) videoPath = "";
                    Pair<Integer, Integer> videoWH = MediaPathResolver.Companion.getVideoSize(videoPath);
                    CaptureVideoDraftInfo draftInfo = new CaptureVideoDraftInfo(videoPath,
                            Long.valueOf(MediaPathResolver.Companion.getDuration(videoPath)),
                            videoWH.getFirst(),
                            videoWH.getSecond(),
                            Long.valueOf(draftId),
                            coverPath,
                            info.getBusinessType() == 1);
                    return draftInfo;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CaptureVideoDraftInfo>() {
                @Override
                public final void accept(CaptureVideoDraftInfo draftInfo) {

                    VideoPreviewView view = getView();
                    if (view != null) {
                        view.showLoading(false);
                    }

                    view = getView();
                    if (view != null) {
                        view.onDraftSaved(draftInfo);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable throwable) throws Exception {

                    VideoPreviewView view = getView();
                    if (view != null) {
                        view.showLoading(false);
                    }
                    ToastUtilsKt.showToastResId(R.string.tip_unknown_error);

                    DraftErrorLogger.INSTANCE.accept(throwable);
                }
            });

            addDisposable(disposable);
        }
    }

    private long insertDraft(CaptureInfo info) {
        CaptureDraft captureDraft = new CaptureDraft();
        captureDraft.setCreateTime(System.currentTimeMillis());
        captureDraft.setMediaType(1);
        int captureType;
        // Business type 2 maps to capture type 2; 1 and every other value, for example 0 or 3, map
        // to capture type 1.
        switch (info.getBusinessType()) {
            case 1:
                captureType = 1;
                break;
            case 2:
                captureType = 2;
                break;
            default:
                captureType = 1;
                break;
        }
        captureDraft.setCaptureType(captureType);
        captureDraft.setDraftType(1);
        // Stores the files directory, video path, cover path and segment hash from the capture's
        // video info; a null video info throws here and surfaces through the error consumer.
        CaptureDraft.MediaData.VideoInfo videoInfo = new CaptureDraft.MediaData.VideoInfo(
                info.getFilesDir(),
                info.getVideoInfo().getVideoPath(),
                info.getVideoInfo().getCoverPath(), null, info.getVideoInfo().getSegmentHash());
        CaptureDraft.MediaData draftComposer = new CaptureDraft.MediaData();
        draftComposer.setVideoInfo(videoInfo);
        captureDraft.setMediaData(draftComposer);
        return captureDraft.insert();
    }
}
