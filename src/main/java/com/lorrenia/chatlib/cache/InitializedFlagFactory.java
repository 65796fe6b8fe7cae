/*
 * Creates the one-time setup flag for ChatCacheManager's lazy field; the new AtomicBoolean starts
 * false, so the first updateSelfId call wins compareAndSet.
 */
package com.lorrenia.chatlib.cache;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InitializedFlagFactory extends Lambda implements Function0 {
    public static final InitializedFlagFactory INSTANCE = new InitializedFlagFactory();

    InitializedFlagFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final AtomicBoolean create() {
        return new AtomicBoolean();
    }
}
