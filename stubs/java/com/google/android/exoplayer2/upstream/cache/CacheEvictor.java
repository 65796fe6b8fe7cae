/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): decides what leaves a full cache.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
    /** Called after bytes were written under the key. */
    void onWritten(Cache cache, String key);
}
