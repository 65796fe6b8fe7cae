/*
 * Loads a singer's songs page by page for a list view. refresh fetches the first page and replaces
 * the list. loadMore passes back the server's callback token to fetch the next page and appends
 * it. Both store the new token, and an empty token means there are no more pages. The
 * subscriptions are collected so that stop can cancel requests still in flight.
 */
package com.lorrenia.quasato.ktv.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.contract.ItemListContract;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ArtistSongsPresenter implements ItemListContract.ItemListPresenter {
    private String singerId;
    private ItemListContract.ItemListView<ArtistSongs.SongListBean> view;
    private CompositeDisposable disposables;
    private List<ArtistSongs.SongListBean> songs;
    private String nextCallback;

    public ArtistSongsPresenter(String singerId, ItemListContract.ItemListView<ArtistSongs.SongListBean> view) {
        this.singerId = singerId;
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // The list is created here and is then replaced by the first page's own list on a
        // successful refresh, so later appends go into the response's list.
        songs = new ArrayList<>();
        refresh();
    }

    @Override
    public void stop() {
        disposables.clear();
    }


    @Override
    public void loadMore() {
        // An empty or null token, including before the first refresh has returned, means there is
        // no further page, so nothing is requested.
        if (TextUtils.isEmpty(nextCallback)) {
            view.setHasMore(false);
            return;
        }
        DisposingObserver<ArtistSongs> subscriber = new DisposingObserver<ArtistSongs>() {
            @Override
            public void onNext(ArtistSongs model) {
                appendSongs(model);
            }

            @Override
            public void onComplete() {
                view.setHasMore(!TextUtils.isEmpty(nextCallback));
            }

            @Override
            public void onError(Throwable e) {
                // A failed page still reports that more are available, so the same token can be
                // tried again.
                view.setHasMore(true);
            }

            public void appendSongs(ArtistSongs data) {
                nextCallback = data.callback;
                songs.addAll(data.songList);
                view.showItems(songs);
            }
        };
        QuasaToApplication.getInstance().getAppComponent().getApiService().ktvArtlistSongsMore(nextCallback)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(subscriber);
        // Tracking the subscription lets stop cancel a page that has not arrived yet.
        disposables.add(subscriber.getDisposable());
    }

    @Override
    public void refresh() {
        view.showLoading();
        DisposingObserver<ArtistSongs> subscriber = new DisposingObserver<ArtistSongs>() {
            @Override
            public void onNext(ArtistSongs model) {
                applySongs(model);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showError(e.getMessage());
            }

            public void applySongs(ArtistSongs data) {
                nextCallback = data.callback;
                // A response without a song list keeps the current items on screen but still
                // updates the token.
                if (data.songList != null) {
                    songs = data.songList;
                    view.showItems(songs);
                }
            }
        };
        QuasaToApplication.getInstance().getAppComponent().getApiService().ktvArtlistSongs(singerId, 0)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }

}
