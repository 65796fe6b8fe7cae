/*
 * Carries one UserAlbum, set once in the constructor and exposed read-only through getAlbum.
 */
package com.lorrenia.quasato.general.event;

import com.lorrenia.quasato.general.bean.UserAlbum;

public class AlbumHolder {
    private UserAlbum album;

    public AlbumHolder(UserAlbum album) {
        this.album = album;
    }

    public UserAlbum getAlbum() {
        return album;
    }
}
