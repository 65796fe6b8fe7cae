package com.lorrenia.quasato.uploader.util;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe looks at collections.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The first element, or null for a null or empty list. */
    public static <T> T firstOrNull(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    public static <T> T firstItem(List<T> list) {
        return firstOrNull(list);
    }
}
