package com.lorrenia.quasato.util;

import com.lorrenia.framework.utils.LogUtils2;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

/**
 * RxJava's global error handler: an error that no subscriber could take (it arrived after the
 * stream was disposed, e.g. a request of a page already left) is logged instead of ending the
 * process.
 */
public class RxErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        Throwable error = throwable instanceof UndeliverableException && throwable.getCause() != null
                ? throwable.getCause() : throwable;
        LogUtils2.logException("undeliverable rx error", error);
    }
}
