package com.lorrenia.quasato.trend.action;

import com.lorrenia.framework.network.converter.BaseResponse;
import com.lorrenia.framework.network.kit.ApiObserver;

/**
 * Ignores every outcome. Used for requests whose result needs no UI, such as rateTweet.
 */
public final class NoOpSubscriber extends ApiObserver<BaseResponse> {

    NoOpSubscriber(){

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

    @Override
    public void onNetworkError() {
    }
}
