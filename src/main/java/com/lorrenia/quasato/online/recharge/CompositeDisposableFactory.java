/*
 * Builds a fresh RxJava CompositeDisposable each time it is invoked, so a Kotlin lazy holder can
 * create one on first use.
 */
package com.lorrenia.quasato.online.recharge;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;

final class CompositeDisposableFactory implements Function0<CompositeDisposable> {
    public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();

    CompositeDisposableFactory() {
    }

    @Override
    public CompositeDisposable invoke() {
        // Delegates to the public method, so calling invoke or createCompositeDisposable yields
        // the same kind of new, empty composite.
        return createCompositeDisposable();
    }

    public final CompositeDisposable createCompositeDisposable() {
        return new CompositeDisposable();
    }
}
