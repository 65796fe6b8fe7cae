/*
 * Error consumer that drops every Throwable it receives. The single shared INSTANCE lets a
 * subscription ignore failures without declaring its own error callback.
 */
package com.quasato.lorrenia.capturelib.capture.ui.presenter;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    public final void ignoreError(Throwable it) {
        // Nothing to do on error.
    }

    @Override
    public void accept(Throwable throwable) {
        this.ignoreError(throwable);
    }


}
