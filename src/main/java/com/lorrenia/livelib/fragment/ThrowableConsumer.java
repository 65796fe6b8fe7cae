/*
 * RxJava consumer that casts each error to Throwable and ignores it. The failing stream ends
 * without any further action.
 */
package com.lorrenia.livelib.fragment;

import io.reactivex.functions.Consumer;

final class ThrowableConsumer implements Consumer {
    public static final ThrowableConsumer INSTANCE = new ThrowableConsumer();

    public final void handleError(Throwable throwable) {
    }

    @Override
    public void accept(Object value) {
        this.handleError((Throwable) value);
    }
}
