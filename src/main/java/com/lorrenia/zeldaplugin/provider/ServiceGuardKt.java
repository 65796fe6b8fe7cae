/*
 * Turns a null Observable into one that fails with a RuntimeException, so subscribers get an error
 * instead of a null.
 */
package com.lorrenia.zeldaplugin.provider;

import io.reactivex.Observable;

public final class ServiceGuardKt {
    public static final <T> Observable<T> ensureService(Observable<T> source) {
        if (source != null) {
            return source;
        }

        return Observable.error(new RuntimeException("Service must register!!!"));
    }
}
