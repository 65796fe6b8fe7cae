/*
 * Keeps a room's photo album list in memory and pushes that same list to the listener after every
 * change. Pages load with a cursor from the previous response, where null or empty means no
 * further page. Adding a photo shows it at the front right away, then fetches upload slots,
 * uploads the local file to each slot, and reports each upload to the server; a failure anywhere
 * takes the photo back out. addPhotos sends the chosen photos' ids to the album delete call and
 * drops them from the list once that call succeeds. All subscriptions share one disposable set
 * that stop() clears.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.AlbumContract;
import com.lorrenia.ktvlib.network.ApiService;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.online.bean.PhotoCoverRequest;
import com.lorrenia.quasato.online.bean.PhotoUploadInfo;
import com.lorrenia.quasato.online.bean.PhotoUploadResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

public final class RoomAlbumPresenter implements AlbumContract.AlbumView2 {

    private final AlbumContract.AlbumListener view;
    private final RoomBean roomBean;
    private final String tag;
    /**
     * Resolved on the first getHttpClient() call.
     */
    private final Lazy httpClient;
    private final CompositeDisposable disposables;
    /**
     * Newest added photos go at index 0; the listener always gets this same list instance.
     */
    private final ArrayList<UserAlbum.UserAlbumPhoto> photos;
    /**
     * Cursor for the next page taken from the last successful load; null or empty means no more
     * pages.
     */
    private String callback;
    /**
     * Never reset by stop(), so start() loads only once per instance.
     */
    private boolean started;

    private static final class HttpClientProvider extends Lambda implements Function0 {
        public static final HttpClientProvider INSTANCE = new HttpClientProvider();

        @Override
        public Object invoke() {
            return getHttpClient();
        }

        public final HttpClient getHttpClient() {
            return HttpClient.KtvApiClient;
        }

        private HttpClientProvider() {
            super(0);
        }
    }

    // Uploads the local photo file to the given upload url and passes the upload info on.
    static final class PhotoUploader<T, R> implements Function {
        final UserAlbum.UserAlbumPhoto album;

        @Override
        public Object apply(Object i) {
            return uploadAndSave((PhotoUploadInfo) i);
        }

        public final Observable<PhotoUploadInfo> uploadAndSave(final PhotoUploadInfo it) {
            album.albumId = String.valueOf(it.id);
            album.cloudUrl = it.cloudUrl;
            FileUploader uploadHelper = FileUploader.INSTANCE;
            String uploadUrl = it.uploadUrl;
            String localPath = album.localPath;
            // The upload response is dropped and the slot info is sent on; the true argument
            // delays errors until the other inner streams finish.
            return FileUploader.upload$default(uploadHelper, uploadUrl, localPath, null, null, 12, null).compose(CacheTransformers.getIoToMainTransformer()).flatMap(new Function() {

                @Override
                public Object apply(Object i) {
                    return passThrough((BaseResponse2) i);
                }

                public final Observable<PhotoUploadInfo> passThrough(BaseResponse2 response) {
                    return Observable.just(it);
                }
            }, true);
        }

        PhotoUploader(UserAlbum.UserAlbumPhoto photo) {
            this.album = photo;
        }
    }

    public RoomAlbumPresenter(AlbumContract.AlbumListener albumListener, RoomBean roomBean) {
        Lazy lazy;
        this.view = albumListener;
        this.roomBean = roomBean;
        this.tag = getClass().getSimpleName();
        lazy = LazyKt.lazy(HttpClientProvider.INSTANCE);
        this.httpClient = lazy;
        this.disposables = new CompositeDisposable();
        this.photos = new ArrayList();
    }

    /**
     * Emits each upload slot in the response separately; an empty list emits nothing, so the photo
     * stays in the list with uploaded unset and no error handler runs.
     */
    static final class AlbumPhotoFlattener<T, R> implements Function {
        public static final AlbumPhotoFlattener INSTANCE = new AlbumPhotoFlattener();

        @Override
        public Object apply(Object i) {
            return flattenPhotos((PhotoUploadResult) i);
        }

        public final Observable<PhotoUploadInfo> flattenPhotos(PhotoUploadResult it) {
            return Observable.fromIterable(it.photos);
        }
    }

    @Override
    public void start() {
        // Guards against reloading when start() is called again on the same instance.
        if (!this.started) {
            this.started = true;
            loadAlbums(true);
        }
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void showLoading() {
        loadAlbums(true);
    }

    @Override
    public void hideLoading() {
        // Loads the next page; this returns right away when there is no cursor.
        loadAlbums(false);
    }

    @Override
    public void addPhoto(final UserAlbum.UserAlbumPhoto userAlbumPhoto) {
        // The photo is shown before any request so the view updates at once.
        this.photos.add(0, userAlbumPhoto);
        this.view.onPhotosLoaded(this.photos);
        // Pipeline: fetch upload slots for the room, split them into single items, upload the file
        // per slot, then report each slot. With several slots the same photo passes through each
        // one, so its albumId and cloudUrl end up from the last one handled.
        this.disposables.add(getHttpClient().getApi().getKtvRoomPhotoUploadUrls(this.roomBean.id).compose(CacheTransformers.getIoToMainTransformer()).flatMap(RoomAlbumPresenter.AlbumPhotoFlattener.INSTANCE).flatMap(new PhotoUploader(userAlbumPhoto)).flatMap((new Function() {
                @Override
                public Object apply(Object obj) {
                    return this.reportUploaded((PhotoUploadInfo) obj);
                }

                public final Observable reportUploaded(final PhotoUploadInfo photoUploadInfo) {
                    // The server is told of the upload by slot id; the reply is replaced with the
                    // slot info so the subscriber still gets the PhotoUploadInfo.
                    return RoomAlbumPresenter.this.getHttpClient().getApi()
                            .postKtvRoomPhotoSuccess(new PhotoCoverRequest(RoomAlbumPresenter.this.roomBean.id, false, photoUploadInfo.id)).compose(CacheTransformers.getIoToMainTransformer()).flatMap((new Function() {
                        @Override
                        public Object apply(Object obj) {
                            return this.passThrough((BaseResponse2) obj);
                        }

                        public final Observable<PhotoUploadInfo> passThrough(BaseResponse2 baseResponse2) {
                            return Observable.just(photoUploadInfo);
                        }
                    }), true);
                }
            }), true).subscribe((new Consumer() {
            @Override
            public void accept(Object o) {
                onUploaded((PhotoUploadInfo) o);
            }

            public final void onUploaded(PhotoUploadInfo it) {
                // Runs once per reported slot; it changes the flag on the photo object in place
                // and pushes the list again.
                userAlbumPhoto.uploaded = true;
                RoomAlbumPresenter.this.view.onPhotosLoaded(RoomAlbumPresenter.this.photos);
            }
        }), (new Consumer() {
            @Override
            public void accept(Object t) {
                onUploadError((Throwable) t);
            }

            public final void onUploadError(Throwable it) {
                // Upload errors are logged, the photo is dropped from the list and the view gets
                // the updated list.
                LogUtils2.logError(tag, it.getMessage());
                RoomAlbumPresenter.this.photos.remove(userAlbumPhoto);
                RoomAlbumPresenter.this.view.onPhotosLoaded(RoomAlbumPresenter.this.photos);
            }
        })));
    }

    @Override
    public void addPhotos(final UserAlbum.UserAlbumPhoto... userAlbumPhotoArr) {
        CompositeDisposable compositeDisposable = this.disposables;
        ApiService api = getHttpClient().getApi();
        long roomId = this.roomBean.id;
        // Collects photoId values in array order; an empty array gives an empty id string.
        List photoIds = new ArrayList(userAlbumPhotoArr.length);
        UserAlbum.UserAlbumPhoto[] userAlbumPhotoArray = userAlbumPhotoArr;
        for (UserAlbum.UserAlbumPhoto album : userAlbumPhotoArray) {
            photoIds.add(album.photoId);
        }
        // The ids are joined with commas and no limit, e.g. ids 11 and 12 become "11,12".
        compositeDisposable.add(api.delKtvRoomAlbum(roomId, CollectionsKt.joinToString(photoIds, ",", "", "", -1, "...", null)).compose(CacheTransformers.getIoToMainTransformer()).subscribe((new Consumer() {
            @Override
            public void accept(Object response) {
                onDeleted((Response) response);
            }

            public final void onDeleted(Response<Void> it) {
                // Items are removed by equals() only after the server call succeeds; on error the
                // list is left as it was.
                RoomAlbumPresenter.this.photos.removeAll(java.util.Arrays.asList(userAlbumPhotoArr));
                RoomAlbumPresenter.this.view.onPhotosLoaded(RoomAlbumPresenter.this.photos);
            }
        }), (new Consumer() {
            @Override
            public void accept(Object t) {
                onDeleteError((Throwable) t);
            }

            public final void onDeleteError(Throwable it) {
                LogUtils2.logError(tag, it.getMessage());
            }
        })));
    }

    /**
     * reset=true asks for the first page by room id, and false asks for the next page by the
     * stored cursor.
     */
    private final void loadAlbums(final boolean reset) {
        CharSequence cursor;
        if (!reset) {
            cursor = this.callback;
            // With no cursor there is nothing to fetch, so refreshing is turned off and no request
            // is made.
            if (cursor == null || cursor.length() == 0) {
                this.view.setRefreshing(false);
                return;
            }
        }
        ApiObserver observer = new ApiObserver<UserAlbum>() {

            @Override
            public void onSuccess(UserAlbum model) {
                // The list is cleared only once the first page arrives, so the old items stay
                // visible while it loads.
                if (reset) {
                    RoomAlbumPresenter.this.photos.clear();
                }
                // A null or empty cursor here makes the next non-reset load stop early.
                RoomAlbumPresenter.this.callback = model.callback;
                RoomAlbumPresenter.this.photos.addAll(model.photos);
            }

            @Override
            public void onFinish() {
                boolean noMore = true;
                AlbumContract.AlbumListener albumView = RoomAlbumPresenter.this.view;
                CharSequence nextCallback = RoomAlbumPresenter.this.callback;
                if (!(nextCallback == null || nextCallback.length() == 0)) {
                    noMore = false;
                }
                // Refreshing stays on while a cursor remains: cursor "abc" gives true, and an
                // empty cursor gives false.
                albumView.setRefreshing(noMore ^ true);
                // With an emitted result the list is pushed; without one the listener gets
                // onRefreshStart instead.
                if (isEmitted()) {
                    RoomAlbumPresenter.this.view.onPhotosLoaded(RoomAlbumPresenter.this.photos);
                } else {
                    RoomAlbumPresenter.this.view.onRefreshStart();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.logError(RoomAlbumPresenter.this.tag, "onApiError " + code + ", " + message);
            }

            @Override
            public void onNetworkError() {
                LogUtils2.logError(RoomAlbumPresenter.this.tag, "onNetError");
            }
        };
        (reset ? getHttpClient().getApi().getKtvRoomAlbum(this.roomBean.id) : getHttpClient().getApi().getKtvRoomAlbum(this.callback)).compose(CacheTransformers.getIoToMainTransformer()).subscribe(observer);
        // Taken after subscribe so stop() can cancel this page request.
        this.disposables.add(observer.getDisposable());
    }

    private final HttpClient getHttpClient() {
        final Lazy lazy = this.httpClient;
        return (HttpClient) lazy.getValue();
    }
}
