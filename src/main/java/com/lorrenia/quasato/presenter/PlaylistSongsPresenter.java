package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.bean.PlayListSongs;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Pages the songs of one playlist (PlaylistSongsActivity): the first page from the link's
 * actionUrl, or by the playlist's id when there is none; loadMore() follows the callback.
 */
public class PlaylistSongsPresenter implements ItemListContract.ItemListPresenter {
    private final String actionUrl;
    private final String playlistId;
    private final ItemListContract.ItemListView<PlayListSongs.SongLists> view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<PlayListSongs.SongLists> songs = new ArrayList<>();
    private String nextCallback;

    public PlaylistSongsPresenter(String actionUrl, String playlistId, ItemListContract.ItemListView<PlayListSongs.SongLists> view) {
        this.actionUrl = actionUrl;
        this.playlistId = playlistId;
        this.view = view;
    }

    private static QuasaToApiClient apiClient() {
        return QuasaToApplication.getApplicationComponent().getApiClient();
    }

    /** The list loads on the page's first start only. */
    @Override
    public void start() {
        if (songs.isEmpty() && nextCallback == null) {
            refresh();
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void refresh() {
        view.showLoading();
        DisposingObserver<PlayListSongs> observer = new DisposingObserver<PlayListSongs>() {
            @Override
            public void onNext(PlayListSongs page) {
                songs.clear();
                show(page);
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
        };
        if (!TextUtils.isEmpty(actionUrl)) {
            apiClient().getPlaylistSongs(actionUrl, observer);
        } else {
            apiClient().getPlaylistSongsById(playlistId, observer);
        }
        disposables.add(observer.getDisposable());
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(nextCallback)) {
            view.setHasMore(false);
            return;
        }
        DisposingObserver<PlayListSongs> observer = new DisposingObserver<PlayListSongs>() {
            @Override
            public void onNext(PlayListSongs page) {
                show(page);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                view.setHasMore(true);
            }
        };
        apiClient().getPlaylistSongs(nextCallback, observer);
        disposables.add(observer.getDisposable());
    }

    private void show(PlayListSongs page) {
        nextCallback = page.callback == null ? "" : page.callback;
        if (page.list != null) {
            songs.addAll(page.list);
        }
        if (songs.isEmpty()) {
            view.showEmpty();
        } else {
            view.showItems(new ArrayList<>(songs));
        }
        view.setHasMore(!TextUtils.isEmpty(nextCallback));
    }
}
