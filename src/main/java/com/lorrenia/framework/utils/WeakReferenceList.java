package com.lorrenia.framework.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of listeners held by weak references, so that a listener nobody else keeps goes away on
 * its own. Its iterator walks a copy taken when it is made and hands out the live items one by
 * one, then null.
 */
public class WeakReferenceList<T> {

    private final List<WeakReference<T>> items = new ArrayList<>();

    public synchronized void add(T item) {
        if (item == null) {
            return;
        }
        prune();
        for (WeakReference<T> ref : items) {
            if (ref.get() == item) {
                return;
            }
        }
        items.add(new WeakReference<>(item));
    }

    public synchronized void remove(T item) {
        for (int i = items.size() - 1; i >= 0; i--) {
            T current = items.get(i).get();
            if (current == null || current == item) {
                items.remove(i);
            }
        }
    }

    public synchronized WeakIterator<T> iterator() {
        prune();
        return new WeakIterator<>(new ArrayList<>(items));
    }

    private void prune() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).get() == null) {
                items.remove(i);
            }
        }
    }

    /** Hands out the live items in the order they were added, then null. */
    public static class RefIterator<T> {

        private final List<WeakReference<T>> refs;
        private int index;

        RefIterator(List<WeakReference<T>> refs) {
            this.refs = refs;
        }

        public T next() {
            while (index < refs.size()) {
                T item = refs.get(index++).get();
                if (item != null) {
                    return item;
                }
            }
            return null;
        }
    }

    /** The iterator under its other name. */
    public static class WeakIterator<T> extends RefIterator<T> {

        WeakIterator(List<WeakReference<T>> refs) {
            super(refs);
        }
    }
}
