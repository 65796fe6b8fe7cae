/*
 * Shared stateless consumer that ignores every emitted item; its one INSTANCE is created in the
 * static initializer.
 */
package com.lorrenia.framework.utils.extensions;

import io.reactivex.functions.Consumer;

final class NoOpNextConsumer<T> implements Consumer<T> {
    @Override
    public final void accept(T it) {
    }

    public static final NoOpNextConsumer INSTANCE;

    static {
        INSTANCE = new NoOpNextConsumer();
    }
}
