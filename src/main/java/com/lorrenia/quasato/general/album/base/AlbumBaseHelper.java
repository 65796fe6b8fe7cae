package com.lorrenia.quasato.general.album.base;

/**
 * The album data of the signed-in user on this device: the cached album and the stored photos
 * still waiting for upload. On sign-out both are dropped.
 */
public final class AlbumBaseHelper {

    private static final AlbumBaseHelper INSTANCE = new AlbumBaseHelper();

    private AlbumBaseHelper() {
    }

    public static AlbumBaseHelper getInstance() {
        return INSTANCE;
    }

    public void clear() {
        AlbumManager.getInstance().clear();
        AlbumPhotoDbHelper.clearAll();
    }
}
