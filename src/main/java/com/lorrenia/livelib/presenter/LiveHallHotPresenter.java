/*
 * Loads the hot live list, optionally through a cache under one fixed key. It refreshes on first
 * visibility in the same way as the category presenter. Each received list's data is used to
 * trigger log uploads and to fill LiveCache.
 */
package com.lorrenia.livelib.presenter;

import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.livelib.bean.LiveListResponse2;
import com.lorrenia.livelib.guardian.LiveCache;
import com.lorrenia.livelib.contract.LiveHallContract;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.utils.LiveLogManager;
import com.lorrenia.quasato.online.support.PowerInfoLogger;

import io.reactivex.Observable;

/**
 * 热门直播列表
 */

public final class LiveHallHotPresenter extends LiveHallBasePresenter {
    private int page;
    public LiveHallHotPresenter(String categoryID, LiveHallContract.LiveHallView view, String source) {
        super(categoryID, view, source);
    }

    @Override
    public Observable<LiveListResponse2> loadLives(boolean loadWithCache) {
        Observable<LiveListResponse2> observable = LiveRepository.INSTANCE
                .getLiveDataPage(1, page)
                .compose(CacheTransformers.getIoToMainTransformer());
        // One fixed key, "liveHallHotFragment", holds the cached hot list, unlike the per-category
        // keys. HotTypeToken supplies the type for reading it back.
        if (loadWithCache) {
            observable = observable.compose(CacheTransformers.cacheTransformer(
                    "liveHallHotFragment",
                    new HotTypeToken().getType()));
        }
        return observable;
    }

    @Override
    public void onFirstVisible(boolean isFirstPrime) {
        super.onFirstVisible(isFirstPrime);
        // A first visit shows loading and refreshes; later visits reload only while the empty
        // state is shown.
        if (isFirstPrime) {
            getView().showLoading();
            refresh();
        } else {
            if (isEmptyStateShown()) {
                getView().reload();
            }
        }
    }

    @Override
    public boolean shouldSkipData(LiveListResponse2.LiveListData liveData) {
        if (liveData != null) {
            LiveListResponse2.LiveListData it = liveData;
            if (it.configBean != null && it.configBean.pslog) {
                PowerInfoLogger.INSTANCE.report();
                LiveLogManager.INSTANCE.uploadLog();
            }

            LiveCache.liveModels = it.lives;
        }
        return false;
    }

}
