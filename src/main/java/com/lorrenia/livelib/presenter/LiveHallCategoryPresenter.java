/*
 * Loads the live list for one category, optionally through a cache, and decides what happens when
 * the category page becomes visible. loadLives builds the request from getCategoryId(), and
 * onFirstVisible chooses between refresh() and the view's reload().
 */
package com.lorrenia.livelib.presenter;

import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.livelib.bean.LiveListResponse2;
import com.lorrenia.livelib.contract.LiveHallContract;
import com.lorrenia.livelib.network.LiveRepository;

import io.reactivex.Observable;

/**
 * 分类直播列表
 */

public final class LiveHallCategoryPresenter extends LiveHallBasePresenter {

    public LiveHallCategoryPresenter(String categoryID, LiveHallContract.LiveHallView view, String source) {
        super(categoryID, view, source);
    }

    @Override
    public Observable<LiveListResponse2> loadLives(boolean loadWithCache) {
        Observable<LiveListResponse2> observable = LiveRepository.INSTANCE
                .getLiveCategoryData(getCategoryId())
                .compose(CacheTransformers.getIoToMainTransformer());
        // The key includes the category id, for example "12" gives "LiveHallCategoryFragment-12",
        // so each category caches apart. CategoryTypeToken supplies the type used to read the
        // cached data back.
        if (loadWithCache) {
            observable = observable.compose(CacheTransformers.cacheTransformer(
                    "LiveHallCategoryFragment-" + getCategoryId(),
                    new CategoryTypeToken().getType()));
        }
        return observable;
    }

    @Override
    public void onFirstVisible(boolean isFirstPrime) {
        super.onFirstVisible(isFirstPrime);
        // A first visit shows loading and refreshes. Later visits reload only when the empty state
        // is shown.
        if (isFirstPrime) {
            getView().showLoading();
            refresh();
        } else {
            if (isEmptyStateShown()) {
                getView().reload();
            }
        }
    }
}
