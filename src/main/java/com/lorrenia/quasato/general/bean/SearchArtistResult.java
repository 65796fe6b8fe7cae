/*
 * Gson model of an artist search response. Its checks treat recommended artists and suggestions as
 * meaningful only when the main artists list is non-empty.
 */
package com.lorrenia.quasato.general.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchArtistResult {

    @SerializedName("artists")
    public List<SearchArtist> artists;

    @SerializedName("rec_artists")
    public List<SearchArtist> recArtists;

    @SerializedName("suggest")
    public List<String> suggest;

    /**
     * True only when artists is non-empty and the first suggestion is neither null nor empty; any
     * later suggestions are ignored.
     */
    public boolean hasSuggest() {
        return hasSingers() && suggest != null && suggest.size() > 0 && !TextUtils.isEmpty(suggest.get(0));
    }

    public boolean isRecResult() {
        return hasRecSingers();
    }

    private boolean hasRecSingers() {
        return hasSingers() && recArtists != null && recArtists.size() > 0;
    }

    private boolean hasSingers() {
        return artists != null && artists.size() > 0;
    }
}
