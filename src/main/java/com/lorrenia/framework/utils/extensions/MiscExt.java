package com.lorrenia.framework.utils.extensions;

/** {@link MiscExtKt} under another name. */
public final class MiscExt {

    private MiscExt() {
    }

    public static boolean orFalse(Boolean value) {
        return MiscExtKt.orFalse(value);
    }
}
