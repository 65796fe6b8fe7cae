/*
 * Adapts Future.isDone into a one-argument Kotlin function, so the shared INSTANCE can serve as
 * the predicate that prunes finished preload futures from a collection.
 */
package com.lorrenia.quasato.player.exo;

import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DoneChecker extends Lambda implements Function1 {
    public static final DoneChecker INSTANCE = new DoneChecker();

    public final boolean isDone(Future<?> it) {
        return it.isDone();
    }

    @Override
    public Object invoke(Object value) {
        return this.isDone((Future<?>)value);
    }

    DoneChecker() {
        super(1);
    }
}
