/*
 * Checks only the first selected path before handing it to PublishJumper. A format check and then
 * a usability check gate the publish jump. The unsupported-format toast shows for a null, empty or
 * unsupported path, and when the jump returns false.
 */
package com.quasato.lorrenia.capturelib;

import android.app.Activity;
import android.os.Bundle;

import com.quasato.lorrenia.capturelib.utils.MediaFormatChecker;
import com.quasato.lorrenia.capturelib.utils.VideoUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.photoalbum.PhotoAlbum;
import com.lorrenia.photoalbum.listener.AlbumSelectListener;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MediaSupportChecker
        implements AlbumSelectListener {
    @Override
    public void onResult(Activity activity, Bundle data, Object... params) {
        if (data != null) {
            List<String> pathList = PhotoAlbum.obtainPathResult(data);
            String firstItemPath = CollectionsKt.getOrNull(pathList, 0);
            // A null or empty first path, which includes an empty result list, goes to the toast
            // in the else branch.
            if ((firstItemPath != null) && (firstItemPath.length() > 0 ? 1 : 0) != 0) {
                boolean isSupport = MediaFormatChecker.INSTANCE.isSupportedFormat(firstItemPath);

                if (!isSupport) {
                    ToastUtilsKt.showToastResId(R.string.capturelib_not_support_media_format);
                } else {
                    boolean isVideoUsable = VideoUtils.isVideoUsable(firstItemPath);
                    // If the usability check fails, nothing more happens and no toast is shown.
                    if (isVideoUsable) {

                        // isSupport is reused for the publish result, so a false return here shows
                        // the same toast.
                        isSupport = PublishJumper.INSTANCE.jumpToPublish(activity, firstItemPath);

                        if (!isSupport) {
                            ToastUtilsKt.showToastResId(R.string.capturelib_not_support_media_format);
                        }
                    }
                }
            } else {
                ToastUtilsKt.showToastResId(R.string.capturelib_not_support_media_format);
            }
        }
    }
}
