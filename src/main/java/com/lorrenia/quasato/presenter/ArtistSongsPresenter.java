package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Pages a list of songs: type 0 the newest songs, any other type the most sung. refresh() loads
 * the first page, loadMore() follows the callback URL of the last page. Subclasses list other
 * songs by overriding the two requests.
 */
public class ArtistSongsPresenter implements ItemListContract.ItemListPresenter {
    private final int type;
    private final ItemListContract.ItemListView<ArtistSongs.SongListBean> view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<ArtistSongs.SongListBean> songs = new ArrayList<>();
    private String nextCallback;

    public ArtistSongsPresenter(int type, ItemListContract.ItemListView<ArtistSongs.SongListBean> view) {
        this.type = type;
        this.view = view;
    }

    protected static QuasaToApiClient apiClient() {
        return QuasaToApplication.getApplicationComponent().getApiClient();
    }

    protected void requestFirstPage(Observer<ArtistSongs> observer) {
        if (type == 0) {
            apiClient().getNewSongs(observer);
        } else {
            apiClient().getMostSongs(observer);
        }
    }

    protected void requestMore(String url, Observer<ArtistSongs> observer) {
        if (type == 0) {
            apiClient().getNewSongsMore(url, observer);
        } else {
            apiClient().getMostSongsMore(url, observer);
        }
    }

    /** The list loads when its page is first shown (refresh), not on every resume. */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void refresh() {
        view.showLoading();
        DisposingObserver<ArtistSongs> observer = new DisposingObserver<ArtistSongs>() {
            @Override
            public void onNext(ArtistSongs page) {
                nextCallback = page.callback;
                songs.clear();
                if (page.songList != null) {
                    songs.addAll(page.songList);
                }
                view.showItems(new ArrayList<>(songs));
                view.setHasMore(!TextUtils.isEmpty(nextCallback));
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
        requestFirstPage(observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(nextCallback)) {
            view.setHasMore(false);
            return;
        }
        DisposingObserver<ArtistSongs> observer = new DisposingObserver<ArtistSongs>() {
            @Override
            public void onNext(ArtistSongs page) {
                nextCallback = page.callback;
                if (page.songList != null) {
                    songs.addAll(page.songList);
                    view.showItems(new ArrayList<>(songs));
                }
                view.setHasMore(!TextUtils.isEmpty(nextCallback));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                view.setHasMore(true);
            }
        };
        requestMore(nextCallback, observer);
        disposables.add(observer.getDisposable());
    }
}
