/*
 * Shared RxJava error consumer that logs one fixed draft-save error message, whichever throwable
 * arrives.
 */
package com.quasato.lorrenia.capturelib.previewandedit.presenter;

import com.lorrenia.framework.utils.LogUtils2;

import io.reactivex.functions.Consumer;

final class DraftErrorLogger<T> implements Consumer<T> {

    public static final DraftErrorLogger<Object> INSTANCE = new DraftErrorLogger<>();

    @Override
    public void accept(T t) {
        // The value must be a Throwable; any other type fails the cast with ClassCastException.
        logError((Throwable) t);
    }

    public final void logError(Throwable it) {
        LogUtils2.logError("save draft error");
    }
}
