/*
 * Observer for the like and unlike requests sent by toggleLike. Every callback is empty, so
 * success, failure and network errors have no effect on the presenter or the view.
 */
package com.lorrenia.quasato.detail.presenter;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

final class LikeCallback extends ApiObserver<BaseResponse2> {

    LikeCallback() {
    }

    @Override
    public void onFinish() {
        // do nothing
    }

    @Override
    public void onSuccess(BaseResponse2 response) {
        // The only work on success is the Kotlin non-null check, which throws if the response is
        // null.
        Intrinsics.checkParameterIsNotNull(response, "response");
        // do nothing
    }

    @Override
    public void onFailure(int code, String message) {
        // do nothing
    }

    @Override
    public void onNetworkError() {
        // do nothing
    }
}
