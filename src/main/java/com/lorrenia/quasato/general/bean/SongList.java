/*
 * Wraps a server response whose "song_list" array Gson turns into Song objects, each a SongBean
 * with three extra client-side fields. The three static readFrom methods convert other song shapes
 * into that same Song type. They copy the shared server fields one by one, so strings are shared
 * by reference and primitives by value.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

public class SongList extends BaseResponseBean {

    /**
     * Adds cache, size text and state fields that carry no SerializedName and are not written by
     * the inherited writeToParcel, so after a parcel round trip only the SongBean fields remain.
     * songState starts at 0 and mHaveCache at false.
     */
    public static class Song extends SongBean {

        public boolean mHaveCache = false;
        public String mInstrumentalSize;

        public int songState = 0;
    }

    /**
     * Copies the twenty-six server fields from a SearchSong into a new Song. showScore, page and
     * position are not copied and stay false, 0 and 0, and a null argument throws
     * NullPointerException at the first read.
     */
    public static Song readFromSearchSong(SearchSong searchSong) {
        Song song = new Song();
        song.id = searchSong.id;
        song.artist = searchSong.artist;
        song.title = searchSong.title;
        song.total_time = searchSong.total_time;
        song.token_price = searchSong.token_price;

        song.is_vip = searchSong.is_vip;
        song.cover_image = searchSong.cover_image;
        song.sing_count = searchSong.sing_count;
        song.lyric_url = searchSong.lyric_url;
        song.instrumental = searchSong.instrumental;
        song.instrumental_low = searchSong.instrumental_low;
        song.instrumental_filesize = searchSong.instrumental_filesize;
        song.song_key = searchSong.song_key;
        song.description = searchSong.description;
        song.hookStart = searchSong.hookStart;
        song.hookEnd = searchSong.hookEnd;
        song.copyright = searchSong.copyright;
        song.song_quality = searchSong.song_quality;
        song.hd = searchSong.hd;
        song.chorus_enabled = searchSong.chorus_enabled;
        song.sing_start_time = searchSong.sing_start_time;
        song.duration = searchSong.duration;
        song.status = searchSong.status;
        song.crc32 = searchSong.crc32;
        song.crc32_low = searchSong.crc32_low;
        song.recommend_reason = searchSong.recommend_reason;
        return song;
    }
    /**
     * Does the same field-by-field copy as readFromSearchSong, but from an artist song entry. Any
     * field added to SongBean must be added by hand to all three converters.
     */
    public static Song readFromArtistSong(ArtistSongs.SongListBean searchSong) {
        Song song = new Song();
        song.id = searchSong.id;
        song.artist = searchSong.artist;
        song.title = searchSong.title;
        song.total_time = searchSong.total_time;
        song.token_price = searchSong.token_price;
        song.is_vip = searchSong.is_vip;
        song.cover_image = searchSong.cover_image;
        song.sing_count = searchSong.sing_count;
        song.lyric_url = searchSong.lyric_url;
        song.instrumental = searchSong.instrumental;
        song.instrumental_low = searchSong.instrumental_low;
        song.instrumental_filesize = searchSong.instrumental_filesize;
        song.song_key = searchSong.song_key;
        song.description = searchSong.description;
        song.hookStart = searchSong.hookStart;
        song.hookEnd = searchSong.hookEnd;
        song.copyright = searchSong.copyright;
        song.song_quality = searchSong.song_quality;
        song.hd = searchSong.hd;
        song.chorus_enabled = searchSong.chorus_enabled;
        song.sing_start_time = searchSong.sing_start_time;
        song.duration = searchSong.duration;
        song.status = searchSong.status;
        song.crc32 = searchSong.crc32;
        song.crc32_low = searchSong.crc32_low;
        song.recommend_reason = searchSong.recommend_reason;
        return song;
    }

    /**
     * Turns a plain SongBean into the Song subtype. The Song-only fields start at their defaults,
     * while showScore, page and position are not carried over.
     */
    public static Song readFromSongBean(SongBean songBean) {
        Song song = new Song();
        song.id = songBean.id;
        song.artist = songBean.artist;
        song.title = songBean.title;
        song.total_time = songBean.total_time;
        song.token_price = songBean.token_price;
        song.is_vip = songBean.is_vip;
        song.cover_image = songBean.cover_image;
        song.sing_count = songBean.sing_count;
        song.lyric_url = songBean.lyric_url;
        song.instrumental = songBean.instrumental;
        song.instrumental_low = songBean.instrumental_low;
        song.instrumental_filesize = songBean.instrumental_filesize;
        song.song_key = songBean.song_key;
        song.description = songBean.description;
        song.hookStart = songBean.hookStart;
        song.hookEnd = songBean.hookEnd;
        song.copyright = songBean.copyright;
        song.song_quality = songBean.song_quality;
        song.hd = songBean.hd;
        song.chorus_enabled = songBean.chorus_enabled;
        song.sing_start_time = songBean.sing_start_time;
        song.duration = songBean.duration;
        song.status = songBean.status;
        song.crc32 = songBean.crc32;
        song.crc32_low = songBean.crc32_low;
        song.recommend_reason = songBean.recommend_reason;
        return song;
    }

    /**
     * Gson builds Song instances here through Song's implicit no-argument constructor, so each
     * element starts with the Song defaults before its JSON keys are applied. The list is null
     * when the key is missing.
     */
    @SerializedName("song_list")
    public List<Song> song_list;

    @Override
    public String toString() {
        return "MySongs{" + "song_list=" + song_list + '}';
    }
}
