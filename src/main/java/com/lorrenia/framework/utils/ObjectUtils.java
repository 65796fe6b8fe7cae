package com.lorrenia.framework.utils;

public class ObjectUtils {

    /**
     * Null-safe equality: two nulls are equal, null and a value are not.
     */
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
