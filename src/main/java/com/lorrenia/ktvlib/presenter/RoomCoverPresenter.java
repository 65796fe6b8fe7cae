/*
 * Posts a room bean to the server and, on success, may upload a cover image before telling the
 * view the room loaded. The subscription for onRoomEntered's request is kept in disposables, so
 * stop cancels it. The cover upload runs as its own chain: the file upload, then a success report
 * to the server, then the room's cover info handed to CoverUploadConsumer. The HttpClient is read
 * through a Lazy built from HttpClientFactory.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.contract.RoomContract;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.online.bean.PhotoCoverRequest;
import com.lorrenia.quasato.online.bean.PhotoUploadInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class RoomCoverPresenter implements RoomContract.RoomView {

    private final String tag = getClass().getSimpleName();
    private final RoomContract.RoomListener view;

    // The HTTP client is resolved on first use.
    private final Lazy<HttpClient> httpClientHolder = LazyKt.lazy(HttpClientFactory.INSTANCE);
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RoomCoverPresenter(RoomContract.RoomListener view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void onRoomEntered(final BaseRoomBean bean, final String path) {
        ApiObserver<RoomExtraBean> callback = new ApiObserver<RoomExtraBean>() {

            @Override
            public void onSuccess(final RoomExtraBean model) {
                // With a null path, only the upload is skipped; the view still hears that the
                // room loaded.
                if (path != null) {
                    // The upload starts before onRoomLoaded and runs on its own. Its subscription
                    // is not kept in disposables, so stop does not reach it: the cover still goes up
                    // after the page, which closes on onRoomLoaded, has stopped.
                    uploadCover(model, path);
                }
                view.onRoomLoaded(model.room);
            }

            @Override
            public void onFinish() {
                // onFinish only logs.
                LogUtils2.info(tag, "onFinish");
            }

            @Override
            public void onFailure(int code, String message) {
                // An API failure reaches the view as onError with the server message; the code is
                // only logged.
                view.onError(message);
                LogUtils2.debug(tag, "onApiError " + code + ", " + message);
            }

            @Override
            public void onNetworkError() {
                // A network error is only logged; the view gets no callback for it.
                LogUtils2.debug(tag, "onNetError");
            }
        };
        // Sends bean with postKtvRoom; the RoomExtraBean answer supplies the room and the cover
        // (upload URL and id) used by the upload.
        resolveHttpClient()
                .getService()
                .postKtvRoom(bean)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(callback);
        disposables.add(callback.getDisposable());
    }

    // Uploads the cover file, then reports the upload to the server and emits the room's cover.
    private void uploadCover(final RoomExtraBean model, String path) {
        // Needs model.cover with its uploadUrl; path is the local file given to FileUploader.
        FileUploader.INSTANCE.upload(model.cover.uploadUrl, path)
                .flatMap(new Function<BaseResponse2, Observable<PhotoUploadInfo>>() {
                    @Override
                    public Observable<PhotoUploadInfo> apply(BaseResponse2 response) {
                        return postCoverPhoto(response);
                    }

                    public final Observable<PhotoUploadInfo> postCoverPhoto(BaseResponse2 it) {
                        return resolveHttpClient()
                                .getService()
                                .postKtvRoomPhotoSuccess(new PhotoCoverRequest(model.room.id, true, model.cover.id))
                                .compose(CacheTransformers.getIoToMainTransformer())
                                .flatMap(new Function<BaseResponse2, Observable<PhotoUploadInfo>>() {
                                    @Override
                                    public Observable<PhotoUploadInfo> apply(BaseResponse2 response) {
                                        return returnCover(response);
                                    }

                                    // Emits model.cover itself, the PhotoUploadInfo whose cloudUrl
                                    // CoverUploadConsumer then copies into the room.
                                    public final Observable<PhotoUploadInfo> returnCover(BaseResponse2 it) {
                                        return Observable.just(model.cover);
                                    }
                                }, true);
                    }
                }, true)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new CoverUploadConsumer(model), new Consumer<Throwable>() {
                    public final void onUploadError(Throwable it) {
                        LogUtils2.debug(tag, it.getMessage());
                    }

                    @Override
                    public void accept(Throwable it) {
                        onUploadError(it);
                    }
                });
    }

    private HttpClient resolveHttpClient() {
        // The first call runs HttpClientFactory.invoke; later calls reuse that value.
        return this.httpClientHolder.getValue();
    }
}
