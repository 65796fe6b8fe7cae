/*
 * Subscribes an observable with do-nothing item and error callbacks, so its work runs while
 * emissions and errors are dropped. Both methods skip a null observable.
 */
package com.lorrenia.framework.utils.extensions;

import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RxExtKt {
    public static final <T> void subscribeIgnoringErrors(Observable<T> observable) {
        if (observable != null) {
            Consumer onNext = (Consumer) NoOpNextConsumer.INSTANCE;
            Consumer onError = (Consumer) NoOpErrorConsumer.INSTANCE;
            // The returned Disposable is discarded here, so the caller cannot cancel this
            // subscription.
            observable.subscribe(onNext, onError);
        }
    }

    /**
     * Subscribes with no-op callbacks and returns the subscription, or null when the observable is null.
     */
    @Nullable
    public static final <T> Disposable subscribeIgnoringErrorsForDisposable(Observable<T> observable) {
        Disposable disposable;
        if (observable != null) {
            Consumer onNext = (Consumer) NoOpNextSubscriber.INSTANCE;
            Consumer onError = (Consumer) NoOpErrorSubscriber.INSTANCE;
            // Keep the returned Disposable to cancel the subscription later.
            disposable = observable.subscribe(onNext, onError);
        } else {
            disposable = null;
        }

        return disposable;
    }
}
