/*
 * Base Observer that keeps the Disposable handed to onSubscribe, so its owner can cancel the
 * subscription later; subclasses supply onNext, onError and onComplete.
 */
package com.lorrenia.framework.utils.rxcache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DisposingObserver<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * Returns true only when this call did the disposing, and false if onSubscribe never ran or
     * the subscription was already disposed.
     */
    public boolean disposeIfActive() {
        boolean active = false;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                active = true;
            }
        }
        return active;
    }

}
