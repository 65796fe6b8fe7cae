package com.lorrenia.live.network.callback;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.live.device.ProtocolCallback;

/**
 * Hands a request's outcome to a ProtocolCallback: the answer to onSuccess, a server error's code
 * and message to onFailure, and a transport failure to onFailure with {@link #CODE_NETWORK}.
 * A null callback drops the outcome.
 */
public class BaseResponseCallback<T> extends ApiObserver<T> {

    /** The code given to onFailure when the request did not reach the server. */
    public static final int CODE_NETWORK = -3;

    private final ProtocolCallback<T> callback;

    public BaseResponseCallback(ProtocolCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T model) {
        if (callback != null) {
            callback.onSuccess(model);
        }
    }

    @Override
    public void onNetworkError() {
        if (callback != null) {
            callback.onFailure(CODE_NETWORK, "network error");
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }
}
