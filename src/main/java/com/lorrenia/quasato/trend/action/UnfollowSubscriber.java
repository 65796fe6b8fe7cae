/*
 * An ApiObserver used by TrendActionPresenter.unfollowUser. It ignores success and finish but
 * shows a toast on failure: the server message, or the follow_fail string when that message is
 * null or empty, and network_error_toast on a network error.
 */
package com.lorrenia.quasato.trend.action;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.R;

public final class UnfollowSubscriber extends ApiObserver<BaseResponse2> {

    UnfollowSubscriber() {
    }

    @Override
    public void onSuccess(BaseResponse2 model) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int code, String message) {
        if (message == null || message.length() == 0) {
            message = ResourceUtils.getString(R.string.follow_fail);
        }
        ToastUtilsKt.showToast(message);
    }

    @Override
    public void onNetworkError() {
        String s = ResourceUtils.getString(R.string.network_error_toast);
        ToastUtilsKt.showToast(s);
    }
}
