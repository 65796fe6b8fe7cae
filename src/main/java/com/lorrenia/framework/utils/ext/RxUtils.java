package com.lorrenia.framework.utils.ext;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** Rx helpers. */
public final class RxUtils {

    private RxUtils() {
    }

    /** Runs the call and ignores its result and its error. */
    public static <T> Disposable subscribeQuietly(Observable<T> observable) {
        return observable.subscribe(value -> { }, error -> { });
    }
}
