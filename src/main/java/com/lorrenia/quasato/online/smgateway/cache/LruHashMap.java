package com.lorrenia.quasato.online.smgateway.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most maxEntries entries, dropping the least recently used one to make room.
 */
public class LruHashMap<K, V> extends LinkedHashMap<K, V> {

    private final int maxEntries;

    public LruHashMap(int maxEntries) {
        super(16, 0.75f, true);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxEntries;
    }
}
