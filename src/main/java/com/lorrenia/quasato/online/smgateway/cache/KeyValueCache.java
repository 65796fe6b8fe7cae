package com.lorrenia.quasato.online.smgateway.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A memory cache that keeps the most recently used entries: each entry weighs sizeOf, and once
 * the total passes the limit the least recently used entries go.
 */
public class KeyValueCache<K, V> {

    static final int DEFAULT_MAX_SIZE = 20 * 1024;

    private final LinkedHashMap<K, V> map = new LinkedHashMap<>(16, 0.75f, true);
    private final int maxSize;
    private int size;

    public KeyValueCache() {
        this(DEFAULT_MAX_SIZE);
    }

    public KeyValueCache(int maxSize) {
        this.maxSize = maxSize;
    }

    /** The weight of one entry; 1 unless a subclass says otherwise. */
    protected int sizeOf(V value) {
        return 1;
    }

    public synchronized V get(K key) {
        return key == null ? null : map.get(key);
    }

    /** Stores the value and answers the one it replaced; a null key or value stores nothing. */
    public synchronized V put(K key, V value) {
        if (key == null || value == null) {
            return null;
        }
        V previous = map.put(key, value);
        size += sizeOf(value);
        if (previous != null) {
            size -= sizeOf(previous);
        }
        trim();
        return previous;
    }

    public synchronized V remove(K key) {
        V previous = map.remove(key);
        if (previous != null) {
            size -= sizeOf(previous);
        }
        return previous;
    }

    public synchronized void clear() {
        map.clear();
        size = 0;
    }

    public synchronized int size() {
        return map.size();
    }

    private void trim() {
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<K, V> eldest = it.next();
            size -= sizeOf(eldest.getValue());
            it.remove();
        }
    }
}
