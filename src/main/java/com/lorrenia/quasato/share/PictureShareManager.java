/*
 * Builds and fills in the parameters for sharing a picture. fetchShareInfo requests share info for
 * an image id. Its callback stores the result in the static currentInfo and caches it under a key
 * prefixed by that id. When the result has a non-blank image URL, the callback also saves that
 * image to a cache file on a computation thread, then points currentInfo at the local path and
 * reports success on the main thread. buildShareParams sets the base fields, and applyShareInfo
 * then overwrites them with any non-empty fields of the info that matches the picture, or of the
 * default info.
 */
package com.lorrenia.quasato.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.picture.PictureShareInfoModel;
import com.lorrenia.quasato.share.ui.ShareItemModel;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public final class PictureShareManager {

    public static final PictureShareManager instance = new PictureShareManager();
    /**
     * Fallback info, read once when the class loads and never replaced, used whenever the fetched
     * info does not match the requested picture.
     */
    private static final PictureShareInfoModel defaultInfo = ShareRepository.instance.defaultPictureInfo();
    /**
     * Shared by all callers and written by every fetch callback, so the last callback to complete
     * decides what applyShareInfo sees.
     */
    private static PictureShareInfoModel currentInfo = defaultInfo;
    private static List<ShareItemModel> shareItems = ShareRepository.instance.getShareItems();

    private PictureShareManager() {
    }

    /**
     * The listener hears true only after the image save finishes, and false on a request, network
     * or save error. When the fetched info has no non-blank image URL, the listener is not called.
     */
    public final void fetchShareInfo(final String imageId, final ShareResultListener listener) {
        ShareRepository.instance.fetchPictureShareInfo(imageId).subscribe(new PictureShareInfoCallback(imageId, listener));
    }

    /**
     * The model must be non-null. A null user, or chat being disabled, leaves the chat bean and
     * chat type out of the extras. applyShareInfo may later replace the image URL and link set
     * here.
     */
    public final ShareParams buildShareParams(PictureModel model, UserModel user) {
        ShareParams shareParams = new ShareParams();
        Bundle extra = new Bundle();
        extra.putString(ShareConstants.BundleKeys.PICTURE_ID, model.id);
        if (ChatFeatures.isChatEnabled() && user != null) {
            // The thirteenth argument is left at its default value, "none"
            ChatShareBean chatShareBean = new ChatShareBean(user.userID, user.avatar, user.stageName,
                    MiscExtKt.orFalse(Boolean.valueOf(user.isBlueVerify())), user.verifiedInfo, model.id, "",
                    model.pictureDesc, model.pictureUrl, false, "", SmLinks.instance.playerDetailLink(model.id),
                    "none");
            extra.putParcelable(ShareConstants.KEY_CHAT_SHARE, chatShareBean);
            extra.putInt(ShareConstants.CHAT_TYPE_KEY, ShareConstants.CHAT_TYPE_PICTURE);
        }
        shareParams.extra = extra;
        shareParams.imageUrl = model.pictureUrl;
        shareParams.link = model.linkUrl;
        return shareParams;
    }

    /**
     * Uses TextUtils.equals, so two null ids count as equal. A mismatch also resets the shared
     * currentInfo. Example: after fetching for id A, resolving B returns defaultInfo, and a later
     * resolve of A also gets defaultInfo because A's info was discarded.
     */
    private final PictureShareInfoModel resolveShareInfo(String pictureId) {
        if (!TextUtils.equals(currentInfo.pictureId, pictureId)) {
            currentInfo = defaultInfo;
        }
        return currentInfo;
    }

    /**
     * A null or empty field in the info leaves the value already in shareParams, so fields from
     * buildShareParams survive. To get fetched values, call this after fetchShareInfo has reported
     * success for the same id.
     */
    public final void applyShareInfo(String pictureId, ShareParams shareParams) {
        PictureShareInfoModel shareInfo = resolveShareInfo(pictureId);
        String title = shareInfo.title;
        if (title != null && title.length() > 0) {
            shareParams.title = shareInfo.title;
        }
        String content = shareInfo.content;
        if (content != null && content.length() > 0) {
            shareParams.content = shareInfo.content;
        }
        String link = shareInfo.link;
        if (link != null && link.length() > 0) {
            shareParams.link = shareInfo.link;
        }
        String imageUrl = shareInfo.imageUrl;
        if (imageUrl != null && imageUrl.length() > 0) {
            shareParams.imageUrl = shareInfo.imageUrl;
        }
        String hashTag = shareInfo.hashTag;
        if (hashTag != null && hashTag.length() > 0) {
            shareParams.hashTag = shareInfo.hashTag;
        }
    }

    public interface ShareResultListener {
        void onResult(boolean success);
    }

    /**
     * Handles one share-info response and keeps the requested id and listener, so that the nested
     * save callbacks can check and report against them.
     */
    public static final class PictureShareInfoCallback extends ApiObserver<PictureShareInfoModel> {
        final String imageId;
        final ShareResultListener listener;

        PictureShareInfoCallback(String imageId, ShareResultListener listener) {
            this.imageId = imageId;
            this.listener = listener;
        }

        @Override
        public void onSuccess(PictureShareInfoModel model) {
            // Tags the response with the requested id so that resolveShareInfo and onSaved can
            // tell whose info currentInfo holds.
            model.pictureId = this.imageId;
            currentInfo = model;
            String imageUrl = model.imageUrl;
            if (!(imageUrl == null || kotlin.text.StringsKt.isBlank(imageUrl))) {
                Context context = QuasaToApplication.getContext();
                // Every fetch writes to the same cache path, so a later save overwrites the file
                // of an earlier one.
                File temp = new File(context.getCacheDir(), "/share/share.jpg");
                io.reactivex.Observable.fromCallable(new ImageSaveCallable(model, temp)).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ImageSavedCallback(temp), new ImageSaveErrorCallback());
            }
            // The cache write happens whether or not an image save starts, and any error it raises
            // is dropped.
            RxExtKt.subscribeIgnoringErrors(DataCache.getInstance().put(ShareConstants.BundleKeys.PICTURE_CACHE_KEY_PREFIX + this.imageId, model));
        }

        @Override
        public void onFailure(int code, String message) {
            // Resetting to the default stops info from an earlier picture being applied after this
            // fetch failed.
            currentInfo = defaultInfo;
            ShareResultListener shareResultListener = this.listener;
            if (shareResultListener != null) {
                shareResultListener.onResult(false);
            }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onNetworkError() {
            // Handled the same way as onFailure: the default info is restored and failure is
            // reported.
            currentInfo = defaultInfo;
            ShareResultListener shareResultListener = this.listener;
            if (shareResultListener != null) {
                shareResultListener.onResult(false);
            }
        }

        /**
         * Runs on the computation thread. It returns Unit only so that fromCallable has a value to
         * emit.
         */
        static final class ImageSaveCallable implements Callable<kotlin.Unit> {
            final PictureShareInfoModel model;
            final File temp;

            ImageSaveCallable(PictureShareInfoModel pictureShareInfoModel, File file) {
                this.model = pictureShareInfoModel;
                this.temp = file;
            }

            @Override
            public kotlin.Unit call() {
                saveImageToFile();
                return kotlin.Unit.INSTANCE;
            }

            public final void saveImageToFile() {
                CaptureController.CaptureListener captureListener = CaptureController.instance;
                String imageUrl = this.model.imageUrl;
                // A null URL throws here, so the error reaches ImageSaveErrorCallback through the
                // observable instead of null being passed to save.
                if (imageUrl == null) {
                    throw new NullPointerException();
                }
                captureListener.save(imageUrl, this.temp, null);
            }
        }

        /**
         * Runs on the main thread once the save has finished.
         */
        final class ImageSavedCallback implements Consumer<Object> {
            final File temp;

            ImageSavedCallback(File file) {
                this.temp = file;
            }

            public final void onSaved(kotlin.Unit it) {
                // Swaps the remote URL for the local file path on the current info, if it is
                // still the fetched info for this picture when the save completes.
                if (TextUtils.equals(PictureShareManager.currentInfo.pictureId, PictureShareInfoCallback.this.imageId)) {
                    PictureShareManager.currentInfo.imageUrl = this.temp.getAbsolutePath();
                }
                ShareResultListener resultListener = PictureShareInfoCallback.this.listener;
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
            }

            @Override
            public void accept(Object result) {
                onSaved((kotlin.Unit) result);
            }
        }

        final class ImageSaveErrorCallback implements Consumer<Object> {
            ImageSaveErrorCallback() {
            }

            /**
             * On a save error, currentInfo keeps its remote image URL and only failure is
             * reported.
             */
            public final void onSaveError(Throwable error) {
                ShareResultListener resultListener = PictureShareInfoCallback.this.listener;
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
            }

            @Override
            public void accept(Object error) {
                onSaveError((Throwable) error);
            }
        }
    }
}
