/*
 * Routes the album's result bundle to the editing screen. It reads the selected paths and an
 * optional parcelled draft item, and shows the unsupported-format toast when both are missing.
 * Otherwise it picks one of three router calls, depending on which of the two is present.
 */
package com.quasato.lorrenia.capturelib;

import android.app.Activity;
import android.os.Bundle;

import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo;
import com.lorrenia.framework.router.RecorderRouterKt;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.CollectionsKt;
import com.lorrenia.photoalbum.PhotoAlbum;
import com.lorrenia.photoalbum.listener.AlbumSelectListener;

import java.util.List;

public final class CaptureResultHandler
        implements AlbumSelectListener {
    @Override
    public void onResult(Activity activity, Bundle bundle, Object... params) {
        // A null bundle does nothing, and no toast is shown.
        if (bundle != null) {

            List<String> albumList = PhotoAlbum.obtainPathResult(bundle);
            CaptureImageDraftInfo captureInfo = (CaptureImageDraftInfo) bundle.getParcelable("key_result_picture_item");

            if ((CollectionsKt.isNullOrEmpty(albumList)) && (captureInfo == null)) {
                ToastUtilsKt.showToastResId(R.string.capturelib_not_support_media_format);
            } else if (captureInfo != null) {
                // When a draft is present, it is sent alone if the path list is null or empty, and
                // together with the paths otherwise.
                if (CollectionsKt.isNullOrEmpty(albumList)) {

                    RecorderRouterKt.jumpToPicassoActivity(activity, captureInfo);
                } else {

                    RecorderRouterKt.jumpToPicassoWithAlbum(activity, captureInfo, albumList);
                }
            } else {

                RecorderRouterKt.jumpToPicassoActivity(activity, albumList);
            }
        }
    }
}
