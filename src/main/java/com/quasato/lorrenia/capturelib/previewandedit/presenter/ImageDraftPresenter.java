/*
 * Saves the first captured picture as a draft and, for sharing, hands the resulting draft info to
 * the view. Both saveDraft and shareDraft show loading and then subscribe to buildDraftObservable.
 * That observable copies the picture into the DCIM folder and inserts a draft record off the main
 * thread, then delivers the result on the main thread. On success, loading is hidden and the
 * matching view callback runs; any error hides loading and shows a generic error toast.
 * Subscriptions go through addDisposable, and the view is fetched again at each use because it may
 * have gone.
 */
package com.quasato.lorrenia.capturelib.previewandedit.presenter;

import android.text.TextUtils;

import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo;
import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.capture.db.CaptureDraft;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.capture.model.CapturePictureInfo;
import com.quasato.lorrenia.capturelib.capture.model.CapturePictureItemInfo;
import com.quasato.lorrenia.capturelib.previewandedit.ImagePresenterBase;
import com.quasato.lorrenia.capturelib.previewandedit.ImagePreviewView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.photoalbum.internal.utils.MediaScanUtils;
import com.lorrenia.quasato.audio2.StoragePaths;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class ImageDraftPresenter extends ImagePresenterBase {

    /**
     * Set through setCaptureInfo; read when the observable is built and read again when the
     * background work runs.
     */
    private CaptureInfo captureInfo;

    @Override
    public void setCaptureInfo(CaptureInfo captureInfo) {
        this.captureInfo = captureInfo;
    }

    @Override
    public CaptureInfo getCaptureInfo() {
        return captureInfo;
    }

    @Override
    public void saveDraft() {

        ImagePreviewView view = getView();
        if (view != null) {
            view.showLoading(true);
        }

        addDisposable(buildDraftObservable().subscribe(new Consumer<CaptureImageDraftInfo>() {
            @Override
            public final void accept(CaptureImageDraftInfo info) {

                ImagePreviewView view = getView();
                if (view != null) {
                    view.showLoading(false);
                }

                view = getView();
                if (view != null) {
                    view.onDraftSaved(info);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {

                ImagePreviewView view = getView();
                if (view != null) {
                    view.showLoading(false);
                }
                // Reached when no picture is found, when the capture info was cleared before the
                // background step, or when copying or inserting throws; nothing is logged here.
                ToastUtilsKt.showToastResId(R.string.tip_unknown_error);
            }
        }));
    }

    @Override
    public void shareDraft() {

        ImagePreviewView view = getView();
        if (view != null) {
            view.showLoading(true);
        }

        addDisposable(buildDraftObservable().subscribe(new Consumer<CaptureImageDraftInfo>() {
            @Override
            public final void accept(CaptureImageDraftInfo info) {

                ImagePreviewView view = getView();
                if (view != null) {
                    view.showLoading(false);
                }

                // A failed or skipped album copy leaves the image path null, so a draft record
                // exists but nothing can be shared; the user sees the error toast instead of
                // onDraftShared.
                if (TextUtils.isEmpty(info.getImagePath())) {
                    ToastUtilsKt.showToastResId(R.string.tip_unknown_error);
                    return;
                }

                view = getView();
                if (view != null) {
                    view.onDraftShared(info);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {

                ImagePreviewView view = getView();
                if (view != null) {
                    view.showLoading(false);
                }
                ToastUtilsKt.showToastResId(R.string.tip_unknown_error);
            }
        }));
    }

    /**
     * Only the first picture item is used; a null capture info, null picture info, null item list
     * or empty list all lead to an error observable.
     */
    private Observable<CaptureImageDraftInfo> buildDraftObservable() {
        CaptureInfo currentInfo = captureInfo;
        CapturePictureItemInfo picture = null;
        if (currentInfo != null) {
            CapturePictureInfo picturesInfo = currentInfo.getPictureInfo();
            if (picturesInfo != null) {
                ArrayList<CapturePictureItemInfo> pictures = picturesInfo.getItems();
                if (pictures != null) {
                    picture = CollectionsKt.getOrNull(pictures, 0);
                }
            }
        }
        Observable<CaptureImageDraftInfo> observable;
        if (picture == null) {
            // This error is emitted at subscription without the io/main scheduler switch, so the
            // error consumer runs on the subscribing thread.
            observable = Observable.error(new IllegalArgumentException());
        } else {
            final CapturePictureItemInfo selectedPicture = picture;
            observable = Observable.fromCallable(new Callable<CaptureImageDraftInfo>() {
                @Override
                public final CaptureImageDraftInfo call() {

                    // The copy runs before the insert, so a copy that fails still produces a
                    // record, and the returned info then carries a null album path.
                    String albumPath = copyImageToAlbum(selectedPicture.getOriginPath(), selectedPicture.getOutputPath());

                    // The field is read again on the io thread. If setCaptureInfo(null) ran in the
                    // meantime, the NullPointerException ends in the error consumer, after the
                    // album copy has already happened.
                    CaptureInfo info = captureInfo;
                    if (info == null) {
                        throw new NullPointerException();
                    }

                    long id = insertImageDraftRecord(info, selectedPicture);

                    return new CaptureImageDraftInfo(selectedPicture.getOriginPath(), albumPath, Long.valueOf(id));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        return observable;
    }

    /**
     * Builds a CaptureDraft from fixed numeric media, capture and draft type codes, the capture's
     * files directory and the picture's origin path, and returns the id that insert yields.
     */
    private long insertImageDraftRecord(CaptureInfo info, CapturePictureItemInfo picture) {
        CaptureDraft captureDraft = new CaptureDraft();
        captureDraft.setCreateTime(System.currentTimeMillis());
        captureDraft.setMediaType(2);
        captureDraft.setCaptureType(1);
        captureDraft.setDraftType(2);

        CaptureDraft.MediaData.ImageInfo imageInfo = new CaptureDraft.MediaData.ImageInfo(
                info.getFilesDir(),
                picture.getOriginPath(), null);
        CaptureDraft.MediaData draftComposer = new CaptureDraft.MediaData();
        draftComposer.setImageInfo(imageInfo);
        captureDraft.setMediaData(draftComposer);
        return captureDraft.insert();
    }

    /**
     * Copies the original image, not the output file, into the DCIM directory under the file name
     * taken from outImagePath, and passes the copy to MediaScanUtils.scanFile. Returns the copy's
     * absolute path, or null when either path is null or the copy reports failure.
     */
    private String copyImageToAlbum(String originImagePath, String outImagePath) {
        String captureImagePath = null;
        if (originImagePath != null && outImagePath != null) {
            File originImageFile = new File(originImagePath);
            String dcimDir = StoragePaths.getDcimDir(App.INSTANCE);
            File targetImageFile = new File(dcimDir, FileUtils.getFileName(outImagePath));
            boolean result = FileUtils.copyFile(originImageFile, targetImageFile);
            if (result) {
                MediaScanUtils.scanFile(App.INSTANCE, targetImageFile.getAbsolutePath());
                captureImagePath = targetImageFile.getAbsolutePath();
            }
        }

        return captureImagePath;
    }
}
