package com.lorrenia.framework.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Entries are keyed by the time, in milliseconds, at which add was called.
 */
public class TimedMap<E> {
    private final ConcurrentHashMap<Long, E> entries = new ConcurrentHashMap<>();

    protected final ConcurrentHashMap<Long, E> getEntries() {
        return entries;
    }

    public final void add(E num) {
        entries.put(System.currentTimeMillis(), num);
    }

    public final int size() {
        return entries.size();
    }
}
