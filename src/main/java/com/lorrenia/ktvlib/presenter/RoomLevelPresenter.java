/*
 * Fetches a room's level info and gives it to the view. start and showLoading both call
 * loadRoomLevel, so each call sends a new request. Every subscription stays in disposables until
 * stop clears them.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.RoomLevelBean;
import com.lorrenia.ktvlib.contract.LevelContract;
import com.lorrenia.ktvlib.network.HttpClient;

import io.reactivex.disposables.CompositeDisposable;

public class RoomLevelPresenter implements LevelContract.LevelView {
    private LevelContract.LevelListener view;
    private CompositeDisposable disposables;
    private long roomId;

    public RoomLevelPresenter(final LevelContract.LevelListener mView, long roomId) {
        this.view = mView;
        this.roomId = roomId;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // There is no guard, so each start reloads, unlike BasePresenter.
        loadRoomLevel();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showLoading() {
        loadRoomLevel();
    }

    public void loadRoomLevel() {
        view.onError();
        ApiObserver<RoomLevelBean> callback = new ApiObserver<RoomLevelBean>() {

            @Override
            public void onSuccess(RoomLevelBean data) {
                view.onLevelLoaded(data);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                // A server failure and a network error both end in onLoadComplete; only success
                // calls onLevelLoaded, and onFinish does nothing.
                view.onLoadComplete();
            }

            @Override
            public void onNetworkError() {
                view.onLoadComplete();
            }
        };
        // The request carries the room id plus the user id and token read from DeviceUtils at call
        // time.
        HttpClient.INSTANCE.getService()
                .getRoomLevelInfo(roomId, DeviceUtils.getUserId(), DeviceUtils.getToken())
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(callback);
        disposables.add(callback.getDisposable());
    }
}
