package com.lorrenia.quasato.general.album.base;

import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's album as last loaded: the server's photos, led by the photos of this
 * device that are still waiting for their upload.
 */
public final class AlbumManager {

    private static final AlbumManager INSTANCE = new AlbumManager();

    private UserAlbum userAlbum;

    private AlbumManager() {
    }

    public static AlbumManager getInstance() {
        return INSTANCE;
    }

    public synchronized UserAlbum getUserAlbum() {
        return userAlbum;
    }

    /** Keeps the loaded album with the pending local photos put in front; returns what is kept. */
    public synchronized UserAlbum setUserAlbum(UserAlbum album) {
        List<UserAlbumPhoto> photos = new ArrayList<>();
        List<UserAlbumPhoto> pending = AlbumPhotoDbHelper.loadUnuploadedPhotos();
        if (pending != null) {
            photos.addAll(pending);
        }
        if (album.photos != null) {
            for (UserAlbumPhoto photo : album.photos) {
                if (!photos.contains(photo)) {
                    photos.add(photo);
                }
            }
        }
        album.photos = photos;
        userAlbum = album;
        return album;
    }

    public synchronized void clear() {
        userAlbum = null;
    }
}
