/*
 * Supplies the initializer for a Kotlin lazy property. Each invoke() builds a new empty RxJava
 * CompositeDisposable, and the single INSTANCE is handed to LazyKt.lazy, so the composite is only
 * created on first access.
 */
package com.lorrenia.livelib.room.dialog;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DisposablesFactory extends Lambda implements Function0 {
    public static final com.lorrenia.livelib.room.dialog.DisposablesFactory INSTANCE = new com.lorrenia.livelib.room.dialog.DisposablesFactory();

    @Override
    public Object invoke() {
        return this.createDisposables();
    }

    public final CompositeDisposable createDisposables() {
        return new CompositeDisposable();
    }

    DisposablesFactory() {
        super(0);
    }
}
