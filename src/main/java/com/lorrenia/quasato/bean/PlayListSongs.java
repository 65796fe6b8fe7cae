package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.SongBean;

import java.util.List;

/**
 * One page of a playlist's songs and the link of the next page (null on the last).
 */
public class PlayListSongs {

    @SerializedName("list")
    public List<SongLists> list;

    @SerializedName("callback")
    public String callback;

    /**
     * A song of the playlist.
     */
    public static class SongLists extends SongBean {
    }
}
