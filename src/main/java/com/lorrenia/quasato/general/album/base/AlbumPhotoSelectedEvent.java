package com.lorrenia.quasato.general.album.base;

import com.lorrenia.quasato.general.bean.UserAlbum;

/**
 * Posted when the user picks the photo shown in the album browser.
 */
public class AlbumPhotoSelectedEvent {

    public final UserAlbum.UserAlbumPhoto photo;

    public AlbumPhotoSelectedEvent(UserAlbum.UserAlbumPhoto photo) {
        this.photo = photo;
    }
}
