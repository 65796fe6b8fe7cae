/*
 * Drives a paged song list for one jukebox room's library. refresh fetches the first page for the
 * room and replaces the shown songs, and loadMore fetches the following page by sending back the
 * callback cursor that the previous response returned. Both write into the shared songs list and
 * nextCallback field, and both hand the whole accumulated list to the view after each page. Their
 * observers go into one CompositeDisposable that stop clears. start must run first, because it
 * creates the songs list.
 */
package com.lorrenia.ktvlib.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.contract.ItemListContract;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class JukeboxLibraryPresenter implements ItemListContract.ItemListPresenter {
    private long roomId;
    private ItemListContract.ItemListView<SongList.Song> view;
    private List<SongList.Song> songs;
    private CompositeDisposable disposables;
    /**
     * Cursor from the last response. An empty or null value means the server reported no further
     * page, and loadMore then makes no request.
     */
    private String nextCallback;

    public JukeboxLibraryPresenter(ItemListContract.ItemListView<SongList.Song> view, long roomId) {
        this.view = view;
        this.roomId = roomId;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        this.songs = new ArrayList<>();
        refresh();
    }

    @Override
    public void stop() {
        // clear disposes pending requests but, unlike dispose, leaves the container usable, so
        // start can be called again after stop.
        disposables.clear();
    }


    @Override
    public void loadMore() {
        // With no cursor, for example before the first refresh succeeds or after the last page,
        // the view is told there is nothing more.
        if (!TextUtils.isEmpty(nextCallback)) {
            DisposingObserver<SongList> subscriber = new DisposingObserver() {
                @Override
                public void onNext(Object value) {
                    handleSongList((SongList) value);
                }

                @Override
                public void onComplete() {
                    view.setHasMore(true);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed page leaves nextCallback and songs unchanged, so the next loadMore
                    // requests the same cursor again.
                    view.setHasMore(true);
                }

                public void handleSongList(SongList data) {
                    nextCallback = data.callback;
                    songs.addAll(data.song_list);
                    view.showItems(songs);
                    if (!TextUtils.isEmpty(nextCallback)) {
                        view.setHasMore(true);
                    } else {
                        view.setHasMore(false);
                    }
                }
            };
            HttpClient.Companion.getInstance().ktvJukeboxSongLibraryMore(nextCallback)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        } else {
            view.setHasMore(false);
        }
    }

    @Override
    public void refresh() {
        view.showLoading();
        DisposingObserver<SongList> subscriber = new DisposingObserver() {
            @Override
            public void onNext(Object value) {
                handleSongList((SongList) value);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
                // hasMore is decided only after the whole response is handled, using the cursor
                // that handleSongList stored.
                if (!TextUtils.isEmpty(nextCallback)) {
                    view.setHasMore(true);
                } else {
                    view.setHasMore(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showError(e.getMessage());
            }

            public void handleSongList(SongList data) {
                nextCallback = data.callback;
                LogUtils2.info("JukeboxLibraryPresenter", "mNextPageCallback" + ":" + nextCallback);
                // Refresh replaces the list rather than appending to it, so the pages added by
                // loadMore are dropped.
                songs.clear();
                songs.addAll(data.song_list);
                view.showItems(songs);
            }
        };
        HttpClient.Companion.getInstance().ktvJukeboxSongLibrary(roomId, 1, 0)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }
}
