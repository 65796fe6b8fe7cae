package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.SongChartBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages a song's collab recordings (the song page's collab tab): refresh() loads the collab chart,
 * loadMore() follows the callback of the last page. The song, once the page has it, is what a
 * collab invite is sent for.
 */
public class SongDetailCollabPresenter implements ItemListContract.ItemListPresenter {
    protected final String songId;
    protected final ItemListContract.ItemListView<Object> view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Object> items = new ArrayList<>();
    private String nextCallback;
    private SongBean song;

    public SongDetailCollabPresenter(String songId, ItemListContract.ItemListView<Object> view) {
        this.songId = songId;
        this.view = view;
    }

    public SongBean getSong() {
        return song;
    }

    public void setSong(SongBean song) {
        this.song = song;
    }

    /** The list loads when its tab is first shown (refresh), not on every resume. */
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
        disposables.add(firstPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    view.hideLoading();
                    items.clear();
                    if (page.recordings != null) {
                        items.addAll(page.recordings);
                    }
                    nextCallback = page.callback;
                    if (items.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showItems(new ArrayList<>(items));
                    }
                    view.setHasMore(!TextUtils.isEmpty(nextCallback));
                    shown(page);
                }, e -> {
                    view.hideLoading();
                    view.showError(e.getMessage());
                }));
    }

    /** The chart's first page: the collab chart here, another chart in a subclass. */
    protected Observable<SongChartBean> firstPage() {
        return QuasaToApplication.getApplicationComponent().getApiClient().getSongChartCollab(songId);
    }

    /** Called once the first page is shown. */
    protected void shown(SongChartBean page) {
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(nextCallback)) {
            view.setHasMore(false);
            return;
        }
        DisposingObserver<SongChartBean> observer = new DisposingObserver<SongChartBean>() {
            @Override
            public void onNext(SongChartBean page) {
                nextCallback = page.callback;
                if (page.recordings != null) {
                    items.addAll(page.recordings);
                    view.showItems(new ArrayList<>(items));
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
        QuasaToApplication.getApplicationComponent().getApiClient().getSongChartMore(nextCallback, observer);
        disposables.add(observer.getDisposable());
    }
}
