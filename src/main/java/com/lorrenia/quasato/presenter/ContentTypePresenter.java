package com.lorrenia.quasato.presenter;

import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.ApiService;
import com.lorrenia.quasato.common.CommonParams;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.contract.ItemListContract;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads one list of the free/VIP song tabs: type 1 is free and 2 VIP, contentType 1 hot and 2 new.
 * Each list comes whole in one answer, so there is no further page.
 */
public class ContentTypePresenter implements ItemListContract.ItemListPresenter {

    private final int type;
    private final int contentType;
    private final ItemListContract.ItemListView<SongList.Song> view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ContentTypePresenter(int type, int contentType, ItemListContract.ItemListView view) {
        this.type = type;
        this.contentType = contentType;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void refresh() {
        load(true);
    }

    @Override
    public void loadMore() {
        view.setHasMore(false);
    }

    /** Fetches the list again; the loading state is shown only when asked for. */
    public void load(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        DisposingObserver<SongList> subscriber = new DisposingObserver<SongList>() {
            @Override
            public void onNext(SongList list) {
                if (list.song_list == null || list.song_list.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showItems(list.song_list);
                }
                view.setHasMore(false);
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
        songs().compose(CacheTransformers.getIoToMainTransformer()).subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }

    private Observable<SongList> songs() {
        ApiService api = QuasaToApplication.getAppComponent().getApiService();
        String language = CommonParams.getUserId();
        String density = CommonParams.getAccessToken();
        boolean hot = contentType == 1;
        if (type == 2) {
            return hot ? api.VIPSongHot(language, density) : api.VIPSongNew(language, density);
        }
        return hot ? api.FreeSongHot(language, density) : api.FreeSongNew(language, density);
    }
}
