/*
 * Posts a party task completion for one room and reports the result to the view. Each start tells
 * the view onLoadStart and then sends the request again. It uses the same roomId and request body
 * given to the constructor. stop clears disposables, cancelling any pending request.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.contract.TContract;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxResultBean;

import io.reactivex.disposables.CompositeDisposable;

public class RoomTaskBoxPresenter implements TContract.TView {

    private TContract.TListener<RoomTaskBoxResultBean> view;
    private CompositeDisposable disposables;
    private long roomId = 0;
    private RoomTaskBoxRequestBean request;

    public RoomTaskBoxPresenter(final TContract.TListener<RoomTaskBoxResultBean> view, long id, RoomTaskBoxRequestBean roomTaskBoxRequestBean) {
        this.view = view;
        disposables = new CompositeDisposable();
        roomId = id;
        request = roomTaskBoxRequestBean;
    }

    @Override
    public void start() {
        requestTaskBox();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    public void requestTaskBox() {
        view.onLoadStart();
        ApiObserver<RoomTaskBoxResultBean> subscriberCallback = new ApiObserver<RoomTaskBoxResultBean>() {
            @Override
            public void onSuccess(RoomTaskBoxResultBean roomTaskBoxResultBean) {
                view.onLoadSuccess(roomTaskBoxResultBean);
            }

            @Override
            public void onFinish() {
                // onLoadComplete here and in both error hooks is how the view learns that loading
                // ended.
                view.onLoadComplete();
            }

            @Override
            public void onFailure(int code, String message) {
                // A server failure passes its code and message to onLoadError, then calls
                // onLoadComplete itself.
                view.onLoadError(code, message);
                view.onLoadComplete();
            }

            @Override
            public void onNetworkError() {
                // A network error is shown as onEmpty, followed by onLoadComplete.
                view.onEmpty();
                view.onLoadComplete();
            }
        };
        // roomId travels as a separate argument alongside the request bean.
        HttpClient.INSTANCE.getService().postPartyTaskComplete(roomId, request)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriberCallback);
        disposables.add(subscriberCallback.getDisposable());
    }

}
