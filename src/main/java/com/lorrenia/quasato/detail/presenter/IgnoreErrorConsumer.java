/*
 * Error handler for RxJava subscriptions that only checks the throwable is non-null and then drops
 * it, shared through one static instance.
 */
package com.lorrenia.quasato.detail.presenter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class IgnoreErrorConsumer<T> implements Consumer {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public void accept(Object obj) {
        accept((Throwable) obj);
    }

    public final void accept(Throwable th) {
        Intrinsics.checkParameterIsNotNull(th, "it");
    }

}
