package com.lorrenia.chatlib.utils;

import com.lorrenia.chatlib.R;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;

import io.rong.imlib.RongIMClient;

/**
 * Tells the user why a message was not sent, for the refusals the user can act on.
 */
public final class ChatErrorUtils {

    private ChatErrorUtils() {
    }

    public static void handleErrorCode(RongIMClient.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case REJECTED_BY_BLACKLIST:
                ToastUtilsKt.showToast(ResourceUtils.getString(R.string.chatlib_error_blacklist));
                break;
            case NOT_IN_GROUP:
                ToastUtilsKt.showToast(ResourceUtils.getString(R.string.chatlib_error_not_in_group));
                break;
            case MSG_SEND_OVERFREQUENCY:
                ToastUtilsKt.showToast(ResourceUtils.getString(R.string.chatlib_error_too_often));
                break;
            case RC_MSG_SIZE_OUT_OF_LIMIT:
                ToastUtilsKt.showToast(ResourceUtils.getString(R.string.chatlib_error_too_large));
                break;
            default:
                break;
        }
    }
}
