/*
 * An ApiObserver over BaseResponse2 whose network-error, success, finish and failure callbacks all
 * do nothing, so a request subscribed with it gets no reaction to any outcome.
 */
package com.lorrenia.quasato.trend.action;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;

public final class FollowSubscriber extends ApiObserver<BaseResponse2> {
    FollowSubscriber() {
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onSuccess(BaseResponse2 model) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int code, String message) {
    }
}
