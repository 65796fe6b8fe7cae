/*
 * Declares the callbacks between the album screen and its data side: AlbumPhotoView receives
 * photos, loading state and messages, and AlbumDataCallback receives the results of album and
 * photo loads, updates, uploads and deletes.
 */
package com.lorrenia.quasato.general.album.contract;

import android.net.Uri;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.general.album.base.AlbumPresenter;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.List;

public interface AlbumContract {

    interface AlbumPhotoView extends BasePresenter{

        void setPhotos(List<UserAlbum.UserAlbumPhoto> data);

        void showLoading();

        void showMessage(String message);

        void hideLoading();

        UserAlbum.UserAlbumPhoto findPhotoByUri(Uri uri);

        void onDataChanged();
    }

    /**
     * Each operation reports through its own method; update and upload results carry an error code
     * alongside the album or photos.
     */
    public static interface AlbumDataCallback<T> {

        public void onAlbumLoaded(UserAlbum album);

        public <T> void onAlbumUpdated(UserAlbum album,int errorCode, boolean localUpdate);

        public void onAlbumChecked(UserAlbum album, boolean success);

        public void onPhotosLoaded(List<UserAlbum.UserAlbumPhoto> photos);

        public void onPhotosUploaded(List<UserAlbum.UserAlbumPhoto> photos, int errorCode, String errorMessage);

        public void onPhotosDeleted(List<UserAlbum.UserAlbumPhoto> photos);

        public void onFinish();

        void onError(int code, String message);

        AlbumPresenter.PresenterState getPresenterState();
    }
}
