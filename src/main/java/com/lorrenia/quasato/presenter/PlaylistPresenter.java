package com.lorrenia.quasato.presenter;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.PlaylistBean;
import com.lorrenia.quasato.general.contract.ItemListContract;

import io.reactivex.disposables.CompositeDisposable;

/** Loads the genre playlists (PlaylistActivity) in one page: start() and refresh() load them. */
public class PlaylistPresenter implements ItemListContract.ItemListPresenter {
    private final ItemListContract.ItemListView<PlaylistBean.PlaylistItemBean> view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PlaylistPresenter(ItemListContract.ItemListView<PlaylistBean.PlaylistItemBean> view) {
        this.view = view;
    }

    @Override
    public void start() {
        refresh();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void refresh() {
        view.showLoading();
        DisposingObserver<PlaylistBean> observer = new DisposingObserver<PlaylistBean>() {
            @Override
            public void onNext(PlaylistBean bean) {
                if (bean.playlist == null || bean.playlist.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showItems(bean.playlist);
                }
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
        QuasaToApplication.getApplicationComponent().getApiClient().getPlaylist(observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void loadMore() {
        view.setHasMore(false);
    }
}
