/*
 * Shared error handler for the progress timer subscription. An error ends that stream quietly
 * instead of going to RxJava's global error handler.
 */
package com.quasato.lorrenia.capturelib.capture;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer implements Consumer<Throwable> {

    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    public final void ignoreError(Throwable it) {
        // 忽略错误
    }

    @Override
    public void accept(Throwable t) {
        ignoreError(t);
    }
}
