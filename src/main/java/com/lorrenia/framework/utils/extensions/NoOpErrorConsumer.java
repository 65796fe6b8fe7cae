/*
 * Singleton RxJava error consumer that discards each error it receives; the cast in accept assumes
 * a Throwable and ignoreError rejects null.
 */
package com.lorrenia.framework.utils.extensions;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class NoOpErrorConsumer<T> implements Consumer {
    public final void ignoreError(@NotNull Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    @Override
    public void accept(Object error) {
        // Any non-Throwable argument fails this cast.
        ignoreError((Throwable) error);
    }

    public static final NoOpErrorConsumer INSTANCE;

    static {
        INSTANCE = new NoOpErrorConsumer();
    }
}
