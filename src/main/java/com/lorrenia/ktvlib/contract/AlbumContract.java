/*
 * Pairs an album view that toggles a loading state and takes photos either singly or as a varargs
 * batch with a listener for refresh start, loaded photo lists and the refreshing flag.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.List;

public interface AlbumContract {

    interface AlbumView2 extends BasePresenter {

        void showLoading();

        void hideLoading();

        void addPhoto(UserAlbum.UserAlbumPhoto photo);

        void addPhotos(UserAlbum.UserAlbumPhoto... photos);
    }

    interface AlbumListener {

        void onRefreshStart();

        void onPhotosLoaded(List<UserAlbum.UserAlbumPhoto> photos);
        void setRefreshing(boolean refreshing);
    }
}
