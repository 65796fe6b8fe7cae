/*
 * Fetches the broadcaster level tasks for one user and shows them, or the empty state, on a
 * GiftListView. loadTasks first calls view.showError(), then sends the request through
 * LiveRepository. Its callback picks showGift or showEmpty. The request's disposable goes into a
 * CompositeDisposable that is created on first use and disposed by stop().
 */
package com.lorrenia.livelib.presenter;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.livelib.bean.LevelTaskResponse;
import com.lorrenia.livelib.contract.GiftContract;
import com.lorrenia.livelib.network.LiveRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LiveLevelTaskPresenter implements GiftContract.GiftView {

    private GiftContract.GiftListView<LevelTaskResponse> view;
    /**
     * Created on first use. Once stop() disposes it, RxJava disposes anything added later at once,
     * so requests started after stop() are cancelled immediately.
     */
    private CompositeDisposable disposables;
    private long userId;

    public LiveLevelTaskPresenter(GiftContract.GiftListView<LevelTaskResponse> view, long userId) {
        this.view = view;
        this.userId = userId;
    }

    @Override
    public void start() {
        loadTasks();
    }

    @Override
    public void stop() {
        unsubscribe();
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    private void unsubscribe() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void loadTasks() {
        view.showError();

        ProtocolCallback<LevelTaskResponse> protocolResponse = new ProtocolCallback<LevelTaskResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showEmpty();
            }

            @Override
            public void onSuccess(LevelTaskResponse data) {
                LogUtils2.log("", "LiveLevelTaskBean=" + JsonUtils.toJson(data));
                // showGift receives the whole response, but only when the response, its data and a
                // non-empty levelTasks list are all present. A null response, null data, null or
                // empty tasks, or any failure all end in showEmpty.
                if (data == null || data.data == null) {
                    view.showEmpty();
                } else {
                    if (data.data.levelTasks != null && !data.data.levelTasks.isEmpty()) {
                        view.showGift(data);
                    } else {
                        view.showEmpty();
                    }
                }
            }
        };

        BaseResponseCallback<LevelTaskResponse> baseResponseCallback = new BaseResponseCallback<>(protocolResponse);

        // The numeric user id is sent as its decimal string, for example 42 becomes "42". The
        // disposable is tracked after the call so stop() can cancel it.
        LiveRepository.INSTANCE.loadBroadcasterLevelTask(String.valueOf(userId),baseResponseCallback);

        addDisposable(baseResponseCallback.getDisposable());
    }
}
