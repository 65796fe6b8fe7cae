package com.lorrenia.live.network.callback;

import com.lorrenia.live.device.ProtocolCallback;

/**
 * The observer form that the gift loaders name: it reports to its ProtocolCallback exactly as
 * BaseResponseCallback does.
 */
public class ProtocolObserver<T> extends BaseResponseCallback<T> {

    public ProtocolObserver(ProtocolCallback<T> callback) {
        super(callback);
    }
}
