/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): removes the least recently written keys once the cache is over its size.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    private final long maxBytes;
    private final Set<String> order = new LinkedHashSet<>();

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public synchronized void onWritten(Cache cache, String key) {
        order.remove(key);
        order.add(key);
        order.retainAll(cache.getKeys());
        for (String k : cache.getKeys()) {
            if (!order.contains(k)) {
                order.add(k);
            }
        }
        while (cache.getCacheSpace() > maxBytes && order.size() > 1) {
            String oldest = order.iterator().next();
            if (oldest.equals(key)) {
                break;
            }
            order.remove(oldest);
            cache.removeResource(oldest);
        }
    }
}
