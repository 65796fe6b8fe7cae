/*
 * Kotlin read-only property delegate that runs its initializer on the first getValue and returns
 * the cached result after that. A private sentinel object marks the not-yet-computed state, so a
 * null result is cached too and the initializer does not run again.
 */
package com.lorrenia.quasato.view.binder.viewfinder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

final class LazyView<T, V> implements ReadOnlyProperty<T, V> {
    private Object value;
    private final Function2<T, KProperty<?>, V> initializer;



    public LazyView(Function2<? super T, ? super KProperty<?>, ? extends V> initializer) {
        this.initializer = (Function2<T, KProperty<?>, V>) initializer;
        this.value = UninitializedValue.INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V getValue(T thisRef, KProperty<?> property) {
        // If the initializer throws, value stays the sentinel and the next read tries again.
        if (Intrinsics.areEqual(this.value, (UninitializedValue) UninitializedValue.INSTANCE)) {
            this.value = initializer.invoke(thisRef, property);
        }

        return (V) this.value;
    }

    private static final class UninitializedValue {
        public static final UninitializedValue INSTANCE = new UninitializedValue();
    }
}
