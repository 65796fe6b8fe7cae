/*
 * Fetches the broadcaster level of one user and shows it, or the empty state, on a
 * ProfileListView. loadLevel first calls view.showError(), then sends the request through
 * LiveRepository. Its callback picks showProfile or showEmpty. The request's disposable goes into
 * a CompositeDisposable that is created on first use and disposed by stop().
 */
package com.lorrenia.livelib.presenter;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.livelib.contract.ProfileContract;
import com.lorrenia.livelib.network.LiveRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ProfilePresenter implements ProfileContract.ProfileView {

    private ProfileContract.ProfileListView<UserLevelResponse> view;
    /**
     * Created on first use. Once stop() disposes it, RxJava disposes anything added later at once,
     * so requests started after stop() are cancelled immediately.
     */
    private CompositeDisposable disposables;
    private long userId;

    public ProfilePresenter(ProfileContract.ProfileListView<UserLevelResponse> view, long userId) {
        this.view = view;
        this.userId = userId;
    }

    @Override
    public void start() {
        loadLevel();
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

    public void loadLevel() {
        view.showError();

        ProtocolCallback<UserLevelResponse> protocolResponse = new ProtocolCallback<UserLevelResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showEmpty();
            }

            @Override
            public void onSuccess(UserLevelResponse data) {
                LogUtils2.log("", "LiveLevelBean=" + JsonUtils.toJson(data));
                // showProfile receives the whole response whenever it and its data are non-null. A
                // null response, null data or any failure ends in showEmpty.
                if (data == null || data.data == null) {
                    view.showEmpty();
                } else {
                    if (data.data != null) {
                        view.showProfile(data);
                    } else {
                        view.showEmpty();
                    }
                }
            }
        };

        BaseResponseCallback<UserLevelResponse> baseResponseCallback = new BaseResponseCallback<>(protocolResponse);

        // The numeric user id is sent as its decimal string, for example 42 becomes "42". The
        // disposable is tracked after the call so stop() can cancel it.
        LiveRepository.INSTANCE.loadBroadcasterLevel(String.valueOf(userId),baseResponseCallback);

        addDisposable(baseResponseCallback.getDisposable());
    }
}
