package com.lorrenia.framework.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Entries are keyed by the time, in milliseconds, at which add was called;
 * when that key is already taken, the next free millisecond is used.
 */
public class TimedMap<E> {
    private final ConcurrentHashMap<Long, E> entries = new ConcurrentHashMap<>();

    protected final ConcurrentHashMap<Long, E> getEntries() {
        return entries;
    }

    public final void add(E entry) {
        long key = System.currentTimeMillis();
        while (entries.putIfAbsent(key, entry) != null) {
            key++;
        }
    }

    public final int size() {
        return entries.size();
    }
}
