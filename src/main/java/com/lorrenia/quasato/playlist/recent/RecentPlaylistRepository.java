/*
 * Serves the recent-playlist history: reads rows from RecentPlaylistStore newest first, pairs each
 * with the Recordings object decoded from its stored JSON, and keeps the history at 40 rows by
 * deleting older ones after a read. The write methods (save, single remove, clear, batch remove)
 * are fire-and-forget: each wraps one store call in an Observable run on the io scheduler and
 * subscribed with an EmptyObserver, so callers get no result or error back. The single instance
 * owns one store that all methods share.
 */
package com.lorrenia.quasato.playlist.recent;

import com.google.gson.Gson;
import com.lorrenia.framework.utils.ListUtils;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.quasato.RecentPlaylist;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.playlist.recent.bean.RecentPlaylistItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecentPlaylistRepository {
    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static RecentPlaylistRepository instance = new RecentPlaylistRepository();
    private RecentPlaylistStore store = null;

    public static RecentPlaylistRepository getInstance() {
        return instance;
    }

    private RecentPlaylistRepository() {
        store = new RecentPlaylistStore();
    }

    /**
     * Builds a cold Observable that queries the store on each subscription, emits one list and
     * completes; there is no subscribeOn here, so the query runs on the subscribing thread unless
     * the caller adds a scheduler. When the store returns no rows, an empty list is emitted.
     */
    public Observable<List<RecentPlaylistItem>> loadPlaylists() {
        return Observable.create(new ObservableOnSubscribe<List<RecentPlaylistItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RecentPlaylistItem>> observableEmitter) throws Exception {
                List<RecentPlaylist> playlists = store.queryPlaylists();
                List<RecentPlaylistItem> playlistResult = new ArrayList<>();
                if (!ListUtils.isEmpty(playlists)) {
                    // Only the first 40 entries are returned; the rest are deleted below
                    int maxSize;
                    // For example, 55 rows give maxSize 40 and 12 rows give 12.
                    if (playlists.size() > 40) {
                        maxSize = 40;
                    } else {
                        maxSize = playlists.size();
                    }
                    for (int i = 0; i < maxSize; i++) {
                        RecentPlaylist playlist = playlists.get(i);
                        String recordingBean = playlist.getRecordBean();
                        Recordings mediaBean = null;
                        // A null or malformed JSON string leaves mediaBean null, so users of the
                        // item must handle a missing Recordings.
                        try {
                            mediaBean = new Gson().fromJson(recordingBean, Recordings.class);
                        } catch (Exception e) {
                        }
                        RecentPlaylistItem bean = new RecentPlaylistItem();
                        bean.setRecentPlaylist(playlist);
                        bean.setMediaBean(mediaBean);
                        playlistResult.add(bean);
                    }

                    // Rows arrive sorted by play time descending, so index 40 onward holds the
                    // oldest entries; with 55 rows, indices 40 to 54 (15 rows) go to
                    // removePlaylists, whose work runs on the io thread and does not delay the
                    // emission below.
                    if (playlists.size() > 40) {
                        List<RecentPlaylist> needRemoveList = playlists.subList(40, playlists.size());
                        removePlaylists(needRemoveList);
                    }
                }

                observableEmitter.onNext(playlistResult);
                observableEmitter.onComplete();
            }
        });
    }

    /**
     * Serializes mediaBean to JSON and inserts or updates the row for recordingId on the io
     * scheduler; if serialization throws, a null JSON string is stored rather than the write being
     * skipped.
     */
    public void savePlaylist(final String recordingId, final String recordingCoverImg, final String recordingName, final String singer, final int playCount, final long playTime, final Recordings mediaBean) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> observableEmitter) throws Exception {
                String recordingJsonStr = null;
                try {
                    recordingJsonStr = new Gson().toJson(mediaBean);
                } catch (Exception e) {
                }
                store.upsertPlaylist(recordingId, recordingCoverImg, recordingName, singer, playCount, playTime, recordingJsonStr);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new EmptyObserver());
    }

    /**
     * Deletes the row matching recordingId in the background; an unknown id leaves the table
     * unchanged.
     */
    public void removePlaylist(final String recordingId) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> observableEmitter) throws Exception {
                store.deletePlaylist(recordingId);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new EmptyObserver());
    }

    /**
     * Empties the whole history table in the background.
     */
    public void clearPlaylists() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> observableEmitter) throws Exception {
                store.clearAll();
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new EmptyObserver());
    }

    /**
     * Called by loadPlaylists to trim the history; the list is handed to the store's keyed batch
     * delete on the io thread.
     */
    public void removePlaylists(final List<RecentPlaylist> needRemoveList) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> observableEmitter) throws Exception {
                store.deletePlaylists(needRemoveList);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new EmptyObserver());
    }

}
