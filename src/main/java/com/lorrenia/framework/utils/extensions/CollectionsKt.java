package com.lorrenia.framework.utils.extensions;

import java.util.List;

public final class CollectionsKt {
    /**
     * Null and empty are treated alike; both overloads return true for either.
     */
    public static final <T> boolean isNullOrEmpty(List<? extends T> $receiver) {
        return $receiver == null || $receiver.isEmpty();
    }
    public static final <T> boolean isNullOrEmpty(T[] $receiver) {
        return $receiver == null || $receiver.length == 0;
    }
}
