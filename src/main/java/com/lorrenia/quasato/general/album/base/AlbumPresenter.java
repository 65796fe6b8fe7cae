package com.lorrenia.quasato.general.album.base;

import android.text.TextUtils;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.album.AlbumLoader;
import com.lorrenia.quasato.general.album.contract.AlbumContract;
import com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto;
import com.lorrenia.quasato.general.network.HorseApi;
import com.lorrenia.quasato.online.bean.PhotoUploadInfo;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The album screen's data: the user's photos from the server, and for the user's own album the
 * photos added from the device. An added photo is stored on the device at once and shown as
 * uploading; it is then put where the server said (photos/get-upload-urls) and reported done
 * (photos/success/{id}), after which it is an ordinary photo of the album.
 */
public class AlbumPresenter implements BasePresenter {

    public enum PresenterState {
        IDLE, LOADING, UPLOADING, STOPPED
    }

    private final AlbumContract.AlbumPhotoView view;
    private final String userId;
    private final List<UserAlbumPhoto> photos = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PresenterState state = PresenterState.IDLE;
    private int uploading;

    public AlbumPresenter(AlbumContract.AlbumPhotoView view, String userId) {
        this.view = view;
        this.userId = userId;
    }

    public PresenterState getPresenterState() {
        return state;
    }

    public List<UserAlbumPhoto> getPhotos() {
        return photos;
    }

    public boolean isMyAlbum() {
        return UserManager.INSTANCE.isCurrentUser(userId);
    }

    @Override
    public void start() {
        state = PresenterState.LOADING;
        view.showLoading();
        AlbumLoader.loadUserAlbum(userId, null, (succeed, netError, album, photoNum, data) -> {
            if (state == PresenterState.STOPPED) {
                return;
            }
            view.hideLoading();
            state = uploading > 0 ? PresenterState.UPLOADING : PresenterState.IDLE;
            if (succeed) {
                List<UserAlbumPhoto> pending = new ArrayList<>();
                for (UserAlbumPhoto photo : photos) {
                    if (!photo.uploaded) {
                        pending.add(photo);
                    }
                }
                photos.clear();
                photos.addAll(pending);
                if (album.photos != null) {
                    for (UserAlbumPhoto photo : album.photos) {
                        if (!photos.contains(photo)) {
                            photos.add(photo);
                        }
                    }
                }
                view.setPhotos(photos);
            } else {
                view.showMessage(null);
            }
        });
    }

    @Override
    public void stop() {
        state = PresenterState.STOPPED;
        disposables.clear();
    }

    /** Adds pictures of the device (files) to the user's own album and uploads them. */
    public void addPhotos(List<String> localPaths) {
        final List<UserAlbumPhoto> added = new ArrayList<>();
        for (String path : localPaths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            UserAlbumPhoto photo = new UserAlbumPhoto();
            photo.localPath = path;
            photo.userId = userId;
            photo.uploaded = false;
            added.add(photo);
        }
        if (added.isEmpty()) {
            return;
        }
        AlbumPhotoDbHelper.insertPhotos(added);
        photos.addAll(0, added);
        view.setPhotos(photos);
        upload(added);
    }

    private void upload(final List<UserAlbumPhoto> added) {
        uploading += added.size();
        final int[] left = {added.size()};
        state = PresenterState.UPLOADING;
        disposables.add(HorseApi.INSTANCE.getApi().getPhotoUploadUrls(added.size())
                .flatMap(result -> {
                    List<Observable<UserAlbumPhoto>> steps = new ArrayList<>();
                    int count = result.photos == null ? 0 : Math.min(result.photos.size(), added.size());
                    if (count < added.size()) {
                        throw new IllegalStateException("the server gave " + count + " upload places for " + added.size());
                    }
                    for (int i = 0; i < count; i++) {
                        steps.add(uploadOne(added.get(i), result.photos.get(i)));
                    }
                    return Observable.concat(steps);
                })
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(photo -> {
                    uploading--;
                    left[0]--;
                    if (uploading == 0 && state == PresenterState.UPLOADING) {
                        state = PresenterState.IDLE;
                    }
                    view.onDataChanged();
                }, error -> {
                    LogUtils2.info("album", "upload failed: " + error);
                    uploading -= left[0];
                    if (uploading == 0 && state == PresenterState.UPLOADING) {
                        state = PresenterState.IDLE;
                    }
                    view.showMessage(error.getMessage());
                }));
    }

    private Observable<UserAlbumPhoto> uploadOne(final UserAlbumPhoto photo, final PhotoUploadInfo place) {
        photo.photoId = place.id;
        photo.cloudUrl = place.cloudUrl;
        return FileUploader.upload(place.uploadUrl, photo.localPath)
                .flatMap(uploaded -> QuasaToApplication.getInstance().getApiClient().getApiService()
                        .photoUploadSuccess(DeviceUtils.getLanguageWithCountry(), DeviceUtils.getDensity(), place.id))
                .map(response -> {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("upload of photo " + place.id + " not taken: " + response.code());
                    }
                    // The device's row is found by its row id only while the photo counts as not
                    // uploaded, so it goes before the flag changes.
                    AlbumPhotoDbHelper.deletePhotos(Collections.singletonList(photo));
                    photo.uploaded = true;
                    return photo;
                });
    }

    /** The photo that was added from this file, if any. */
    public UserAlbumPhoto findPhotoByPath(String path) {
        for (UserAlbumPhoto photo : photos) {
            if (path != null && path.equals(photo.localPath)) {
                return photo;
            }
        }
        return null;
    }
}
