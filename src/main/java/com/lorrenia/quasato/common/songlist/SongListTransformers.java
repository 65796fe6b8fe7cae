/*
 * Supplies an RxJava transformer that enriches each emitted SongList in place. Null lists pass
 * through; each song with a non-empty id gets its cache flag and a megabyte size label.
 */
package com.lorrenia.quasato.common.songlist;

import android.text.TextUtils;

import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.recordingcache.SongDataCache;

import io.reactivex.ObservableTransformer;

import java.util.Locale;

public class SongListTransformers {
    // Marks cached songs and formats the instrumental size in MB.
    public static final ObservableTransformer<SongList, SongList> songListTransformer = upstream -> upstream.map(songList -> {
        if (songList == null || songList.song_list == null) {
            return songList;
        } else {
            for (SongList.Song song : songList.song_list) {
                if (song == null || TextUtils.isEmpty(song.id)) {
                    continue;
                }
                song.mHaveCache = SongDataCache.instance.isSongDataReady(song.id);
                // Converts bytes to megabytes with one decimal: 5,767,168 bytes gives 5.5 and the
                // label "5.5M". The default locale can make the separator a comma.
                float sizeMb = song.instrumental_filesize / 1024 / 1024F;
                song.mInstrumentalSize = String.format(Locale.getDefault(), "%.1f", sizeMb) + "M";
            }
        }
        return songList;
    });
}
