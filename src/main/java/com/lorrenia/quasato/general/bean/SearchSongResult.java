/*
 * Gson model of a song search response. Recommended songs and suggestions count only when the main
 * songs list is non-empty, and hasSongs is the base check the other methods build on.
 */
package com.lorrenia.quasato.general.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchSongResult {
    @SerializedName("songs")
    public List<com.lorrenia.quasato.general.bean.SearchSong> songs;

    @SerializedName("rec_songs")
    public List<com.lorrenia.quasato.general.bean.SearchSong> recSongs;

    @SerializedName("suggest")
    public List<String> suggest;

    /**
     * True only when songs is non-empty and the first suggestion is neither null nor empty; any
     * later suggestions are ignored.
     */
    public boolean hasSuggest() {
        return hasSongs() && suggest != null && suggest.size() > 0 && !TextUtils.isEmpty(suggest.get(0));
    }

    public boolean isRecResult() {
        return hasRecSongs();
    }

    public boolean hasRecSongs() {
        return hasSongs() && recSongs != null && recSongs.size() > 0;
    }

    public boolean hasSongs() {
        return songs != null && songs.size() > 0;
    }
}
