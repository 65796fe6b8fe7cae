/*
 * RxJava consumer that casts each value to String and discards it. A non-string value throws
 * ClassCastException.
 */
package com.lorrenia.livelib.fragment;

import io.reactivex.functions.Consumer;

final class StringConsumer implements Consumer {
    public static final StringConsumer INSTANCE = new StringConsumer();

    public final void handleString(String s) {
    }

    @Override
    public void accept(Object value) {
        this.handleString((String) value);
    }
}
