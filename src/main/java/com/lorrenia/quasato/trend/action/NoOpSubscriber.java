/*
 * An ApiObserver for BaseResponse2 whose four callbacks all do nothing, so the response is
 * dropped. TrendActionPresenter.rateTweet subscribes one to the dislike request.
 */
package com.lorrenia.quasato.trend.action;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;

public final class NoOpSubscriber extends ApiObserver<BaseResponse2> {

    NoOpSubscriber(){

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

    @Override
    public void onNetworkError() {
    }
}
