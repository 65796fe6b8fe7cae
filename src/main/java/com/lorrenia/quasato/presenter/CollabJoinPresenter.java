package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.CollabBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.playdetail.adapter.UpNextContentBeanSM;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Pages the recordings that joined one collab (CollabJoinActivity): refresh() loads the
 * recording's related collabs, loadMore() follows the callback of the last page.
 */
public class CollabJoinPresenter implements ItemListContract.ItemListPresenter {
    private final String recordingId;
    private final ItemListContract.ItemListView<UpNextContentBeanSM> view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<UpNextContentBeanSM> items = new ArrayList<>();
    private String nextCallback;

    public CollabJoinPresenter(String recordingId, ItemListContract.ItemListView<UpNextContentBeanSM> view) {
        this.recordingId = recordingId;
        this.view = view;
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
        DisposingObserver<CollabBean> observer = new DisposingObserver<CollabBean>() {
            @Override
            public void onNext(CollabBean page) {
                items.clear();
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
        QuasaToApplication.getApplicationComponent().getApiClient().getRecordingsRelated(recordingId, observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(nextCallback)) {
            view.setHasMore(false);
            return;
        }
        DisposingObserver<CollabBean> observer = new DisposingObserver<CollabBean>() {
            @Override
            public void onNext(CollabBean page) {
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
        QuasaToApplication.getApplicationComponent().getApiClient().getCollabJoin(nextCallback, observer);
        disposables.add(observer.getDisposable());
    }

    private void show(CollabBean page) {
        nextCallback = page.callback;
        if (page.recording_list != null) {
            for (Recordings r : page.recording_list) {
                // the rows are up-next entries: the same recording, singer and song
                UpNextContentBeanSM item = new UpNextContentBeanSM();
                item.recording = r.recording;
                item.user = r.user;
                item.song = r.song;
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            view.showEmpty();
        } else {
            view.showItems(new ArrayList<>(items));
        }
        view.setHasMore(!TextUtils.isEmpty(nextCallback));
    }
}
