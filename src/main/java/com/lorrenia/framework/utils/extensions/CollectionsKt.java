/*
 * Null-tolerant emptiness checks: a null list or array counts as empty, so callers need no
 * separate null test.
 */
package com.lorrenia.framework.utils.extensions;

import java.util.List;

public final class CollectionsKt {
    public static final <T> boolean isNullOrEmpty(List<? extends T> list) {
        return list == null || list.isEmpty();
    }
    public static final <T> boolean isNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
