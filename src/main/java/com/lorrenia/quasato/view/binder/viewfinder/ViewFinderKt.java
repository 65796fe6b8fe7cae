/*
 * Builds lazy view lookups for an ItemViewer: findView returns a LazyView whose first read calls
 * findViewById on the item view with the given id and caches the result. When nothing is found, it
 * throws IllegalStateException naming the id and the property.
 */
package com.lorrenia.quasato.view.binder.viewfinder;

import android.view.View;

import com.lorrenia.quasato.view.binder.ItemViewer;

import kotlin.jvm.functions.Function2;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ViewFinderKt {

    private static final Void reportIdNotFound(int id, KProperty<?> desc) {
        throw new IllegalStateException("View ID " + id + " for '" + desc.getName() + "' not found.");
    }

    /**
     * The cast to V is unchecked, so a view of the wrong class fails only where the caller uses it
     * as V.
     */
    private static final <T, V extends View> ReadOnlyProperty<T, V> lazyView(int id, Function2<? super T, ? super Integer, ? extends View> finder) {
        return new LazyView<>((t, desc) -> {
            View v = finder.invoke(t, id);
            if (v == null) {
                throwIdNotFound(id, desc);
                // throwIdNotFound always throws
                throw null;
            }
            //noinspection unchecked
            return (V) v;
        });
    }

    private static final Function2<ItemViewer, Integer, View> viewFinder(ItemViewer receiver) {
        // The lookup runs on the ItemViewer the property is read through, which LazyView passes in
        // as thisRef at read time.
        return (itemViewer, it) -> itemViewer.getItemView().findViewById(it);
    }

    /**
     * Public entry that delegates to reportIdNotFound; its Void result is never produced.
     */
    public static final Void throwIdNotFound(int id, KProperty desc) {
        return reportIdNotFound(id, desc);
    }

    public static final <V extends View> ReadOnlyProperty<ItemViewer, V> findView(ItemViewer receiver, int id) {
        return lazyView(id, viewFinder(receiver));
    }
}
