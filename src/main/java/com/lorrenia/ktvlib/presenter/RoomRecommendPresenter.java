/*
 * Fetches a recommended KTV room from the leave-recommend endpoint and reports progress to a
 * LoadListener. onLoadStart comes first, then onLoadSuccess with the returned room and
 * onLoadComplete. An API error goes to onLoadError and a network error to onEmpty, each followed
 * by onLoadComplete.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.contract.LoadContract;
import com.lorrenia.ktvlib.network.HttpClient;

import io.reactivex.disposables.CompositeDisposable;

public class RoomRecommendPresenter implements LoadContract.LoadView {

    private LoadContract.LoadListener<RoomBean> view;
    /**
     * Holds the request so stop() can cancel it. clear() keeps the container usable, so start()
     * can load again afterwards.
     */
    CompositeDisposable disposables;

    public RoomRecommendPresenter(LoadContract.LoadListener<RoomBean> view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        loadRecommendRooms();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    public void loadRecommendRooms() {
        this.view.onLoadStart();
        ApiObserver<RoomExtraBean> subscriberCallback = new ApiObserver<RoomExtraBean>() {
            @Override
            public void onSuccess(RoomExtraBean model) {
                view.onLoadSuccess(model.room);
            }

            @Override
            public void onFinish() {
                view.onLoadComplete();
            }

            @Override
            public void onFailure(int code, String message) {
                view.onLoadError(code, message);
                //同时也要调用onComplete
                view.onLoadComplete();
            }

            @Override
            public void onNetworkError() {
                view.onEmpty();
                //同时也要调用onComplete
                view.onLoadComplete();
            }
        };
        // Uses the shared client directly, and its callbacks arrive on the main thread.
        HttpClient.KtvApiClient.getApi().getKtvRoomLeaveRecommend()
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriberCallback);
        disposables.add(subscriberCallback.getDisposable());
    }
}
