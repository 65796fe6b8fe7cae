package com.lorrenia.framework.utils.ext;

import com.lorrenia.framework.utils.extensions.MiscExtKt;

/** Null-safe defaults ({@link MiscExtKt}). */
public final class Coalesces {

    private Coalesces() {
    }

    public static boolean orFalse(Boolean value) {
        return MiscExtKt.orFalse(value);
    }
}
