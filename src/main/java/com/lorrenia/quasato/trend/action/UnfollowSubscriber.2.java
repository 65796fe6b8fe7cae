package com.lorrenia.quasato.trend.action;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.R;

/**
 * This shows toasts only on failure: the server message if non-empty, else generic follow-fail
 * text. Network errors get their own toast, and success stays silent.
 */
public final class UnfollowSubscriber extends ApiObserver<BaseResponse2> {

    UnfollowSubscriber() {
        super();
    }

    @Override
    public void onSuccess(BaseResponse2 baseResponse) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int code, String message) {
        String string;
        CharSequence sequence = message;
        boolean isEmpty = (sequence == null || sequence.length() == 0);
        if (isEmpty) {
            string = ResourceUtils.getString(R.string.follow_fail);
        } else {
            string = message;
        }
        ToastUtilsKt.showToast(string);
    }

    @Override
    public void onNetworkError() {
        String string = ResourceUtils.getString(R.string.network_error_toast);
        ToastUtilsKt.showToast(string);
    }
}
