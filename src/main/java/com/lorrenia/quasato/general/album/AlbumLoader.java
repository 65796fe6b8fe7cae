package com.lorrenia.quasato.general.album;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.album.base.AlbumManager;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.user.UserManager;

/**
 * Loads a user's photo album from the server. The signed-in user's own album also becomes the
 * cached one of AlbumManager, with the photos still waiting for upload in front.
 */
public final class AlbumLoader {

    /**
     * The album, or succeed false (netError true when the network was unreachable). photoNum is
     * the number of photos the album holds; data is what the caller handed in.
     */
    public interface AlbumLoadCallback<T> {
        void onAlbumLoaded(boolean succeed, boolean netError, UserAlbum userAlbum, int photoNum, T data);
    }

    private AlbumLoader() {
    }

    public static <T> void loadMyAlbum(AlbumLoadCallback<T> callback) {
        loadUserAlbum(UserManager.INSTANCE.getCurrentUserId(), null, callback);
    }

    public static <T> void load(String userId, T data, AlbumLoadCallback<T> callback) {
        loadUserAlbum(userId, data, callback);
    }

    public static <T> void loadUserAlbum(final String userId, final T data, final AlbumLoadCallback<T> callback) {
        QuasaToApplication.getInstance().getApiClient().getApiService()
                .photoUserAlbum(DeviceUtils.getLanguageWithCountry(), DeviceUtils.getDensity(), userId)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new ApiObserver<UserAlbum>() {
                    @Override
                    public void onSuccess(UserAlbum album) {
                        if (album != null && UserManager.INSTANCE.isCurrentUser(userId)) {
                            album = AlbumManager.getInstance().setUserAlbum(album);
                        }
                        if (callback != null) {
                            callback.onAlbumLoaded(album != null, false, album, photoCount(album), data);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onAlbumLoaded(false, true, null, 0, data);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            callback.onAlbumLoaded(false, false, null, 0, data);
                        }
                    }
                });
    }

    static int photoCount(UserAlbum album) {
        if (album == null) {
            return 0;
        }
        return Math.max(album.totalNum, album.photos == null ? 0 : album.photos.size());
    }
}
