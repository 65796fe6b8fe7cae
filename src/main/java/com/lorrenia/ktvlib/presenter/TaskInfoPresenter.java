/*
 * Fetches the task info of the room the view reports. It forwards the start, result, errors and
 * completion of that request to a RoomLoadListener. start() triggers one load, and destroy()
 * disposes of any requests still pending.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.TaskInfoBean;
import com.lorrenia.ktvlib.contract.RoomLoadContract;
import com.lorrenia.ktvlib.network.HttpClient;

public class TaskInfoPresenter implements RoomLoadContract.RoomLoadView {
    io.reactivex.disposables.CompositeDisposable disposables;
    private RoomLoadContract.RoomLoadListener<TaskInfoBean> view;

    public TaskInfoPresenter(RoomLoadContract.RoomLoadListener<TaskInfoBean> view) {
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        loadTaskInfo();
    }

    @Override
    public void destroy() {
        disposables.clear();
    }

    public void loadTaskInfo() {
        // onLoadStart is sent before the room check, so a view with no room gets a start signal
        // but no request.
        view.onLoadStart();
        ApiObserver<TaskInfoBean> subscriberCallback = new ApiObserver<TaskInfoBean>() {
            @Override
            public void onSuccess(TaskInfoBean model) {
                view.onLoadSuccess(model);
            }

            @Override
            public void onFinish() {
                view.onLoadComplete();
            }

            @Override
            public void onFailure(int code, String message) {
                // The API error is reported first, then onLoadComplete is called from this
                // handler.
                view.onLoadError(code, message);
                view.onLoadComplete();
            }

            @Override
            public void onNetworkError() {
                // A network failure is shown to the view as empty, followed by onLoadComplete.
                view.onEmpty();
                view.onLoadComplete();
            }
        };
        if (view == null || view.getRoom() == null) return;
        HttpClient.KtvApiClient.getApiService()
                .getKtvTaskInfo(view.getRoom().id)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriberCallback);
        // Held so that destroy() can dispose of the pending request.
        disposables.add(subscriberCallback.getDisposable());
    }
}
