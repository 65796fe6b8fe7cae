package com.lorrenia.framework.utils;

import java.util.Arrays;

/**
 * The hash code of an object made of the given values (equal values give equal codes).
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
