package com.lorrenia.framework.utils.rxcache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes to work whose result nobody needs (a cache write): it only starts the work.
 * Errors are dropped.
 */
public class EmptyObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
