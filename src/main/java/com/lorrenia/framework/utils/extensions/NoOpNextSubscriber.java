/*
 * Stateless consumer that discards each item; RxExtKt passes its single INSTANCE as onNext when
 * returning a Disposable.
 */
package com.lorrenia.framework.utils.extensions;

import io.reactivex.functions.Consumer;

final class NoOpNextSubscriber<T> implements Consumer<T> {
    @Override
    public final void accept(T it) {
    }

    public static final NoOpNextSubscriber INSTANCE;

    static {
        INSTANCE = new NoOpNextSubscriber();
    }
}
