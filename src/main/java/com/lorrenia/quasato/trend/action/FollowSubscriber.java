package com.lorrenia.quasato.trend.action;

import com.lorrenia.framework.network.converter.BaseResponse;
import com.lorrenia.framework.network.kit.ApiObserver;

/**
 * This ignores every outcome and is used where a request needs no user feedback, such as
 * reportTweet.
 */
public final class FollowSubscriber extends ApiObserver<BaseResponse> {
    FollowSubscriber() {
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onSuccess(BaseResponse model) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int code, String message) {
    }
}
