/*
 * Caches the result of an initializer that receives the owner and the property, using a private
 * marker object to tell "not computed yet" apart from any real value.
 */
package com.lorrenia.framework.utils.extensions;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Read-only property that computes its value once, on first access.
 */
final class LazyViewProperty<T, V> implements ReadOnlyProperty<T, V> {
    private final Function2<T, KProperty<?>, V> initializer;
    /**
     * Holds either the marker or the computed value; typed Object so the marker fits alongside any
     * V.
     */
    private Object value;

    @Override
    @SuppressWarnings("unchecked")
    public V getValue(T thisRef, @NotNull KProperty<?> property) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        Object created;
        // Compares with the marker rather than null, so an initializer that returns null still
        // runs only once and null is returned on later reads.
        if (Intrinsics.areEqual(this.value, UninitializedMarker.INSTANCE)) {
            created = this.initializer.invoke(thisRef, property);
            this.value = created;
        }

        return (V) this.value;
    }

    @SuppressWarnings("unchecked")
    public LazyViewProperty(@NotNull Function2<? super T, ? super KProperty<?>, ? extends V> initializer) {
        super();
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        this.initializer = (Function2<T, KProperty<?>, V>) (Function2) initializer;
        this.value = UninitializedMarker.INSTANCE;
    }

    // Marks a value that has not been computed yet
    private static final class UninitializedMarker {
        public static final UninitializedMarker INSTANCE = new UninitializedMarker();
    }
}
