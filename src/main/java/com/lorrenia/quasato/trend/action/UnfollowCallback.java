/*
 * Observer for unfollow requests that stays silent on success and finish, and shows a toast on
 * failure or network error.
 */
package com.lorrenia.quasato.trend.action;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.R;

final class UnfollowCallback extends ApiObserver<BaseResponse2> {

    @Override
    public void onSuccess(BaseResponse2 model) {
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(int code, String message) {
        // A null or empty server message falls back to follow_fail, the same text the follow path
        // shows.
        message = message != null ? message.length() == 0 ?
                ResourceUtils.getString(R.string.follow_fail) : message :
                ResourceUtils.getString(R.string.follow_fail);
        ToastUtilsKt.showToast(message);
    }

    @Override
    public void onNetworkError() {
        String msg = ResourceUtils.getString(R.string.network_error_toast);
        ToastUtilsKt.showToast(msg);
    }
}
