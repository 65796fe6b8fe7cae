package com.lorrenia.quasato.online.bean;

import com.lorrenia.quasato.general.bean.SongList;
import com.quasato.app.model.GetUserSongResponse;

/**
 * A song of a room's song list as it is saved: the song, its downloaded files (null until they
 * arrive), and whether the download had succeeded.
 */
public class RoomSongBean {

    private final SongList.Song song;
    private final GetUserSongResponse songFileInfo;
    private final boolean validitySuccess;

    public RoomSongBean(SongList.Song song, GetUserSongResponse songFileInfo, boolean validitySuccess) {
        this.song = song;
        this.songFileInfo = songFileInfo;
        this.validitySuccess = validitySuccess;
    }

    public SongList.Song getSong() {
        return song;
    }

    public GetUserSongResponse getSongFileInfo() {
        return songFileInfo;
    }

    public boolean getValiditySuccess() {
        return validitySuccess;
    }
}
