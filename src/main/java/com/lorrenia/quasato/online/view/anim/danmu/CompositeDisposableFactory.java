/*
 * Supplies a new CompositeDisposable each time it is invoked as a Kotlin Function0.
 * DanMuBitmapManager uses it to build its composite lazily on first use.
 */
package com.lorrenia.quasato.online.view.anim.danmu;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CompositeDisposableFactory extends Lambda implements Function0 {
    public static final CompositeDisposableFactory instance = new CompositeDisposableFactory();

    CompositeDisposableFactory() {
        // The 0 passed to Lambda is the arity, matching Function0.
        super(0);
    }

    public final CompositeDisposable createDisposable() {
        return new CompositeDisposable();
    }

    @Override
    public Object invoke() {
        return createDisposable();
    }

}
