/*
 * Observer for like requests whose handlers are all empty, so success, failure and network errors
 * produce no toast and no state change.
 */
package com.lorrenia.quasato.trend.action;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.network.converter.BaseResponse2;

final class TweetLikeCallback extends ApiObserver<BaseResponse2> {

    @Override
    public void onSuccess(BaseResponse2 model) {

    }

    @Override
    public void onFailure(int code, String message) {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onFinish() {

    }
}
