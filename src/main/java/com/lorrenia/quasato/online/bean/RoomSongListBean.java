package com.lorrenia.quasato.online.bean;

import java.util.ArrayList;

/**
 * A room's saved song list.
 */
public class RoomSongListBean {

    private final ArrayList<RoomSongBean> songList;

    public RoomSongListBean(ArrayList<RoomSongBean> songList) {
        this.songList = songList;
    }

    public ArrayList<RoomSongBean> getSongList() {
        return songList;
    }
}
