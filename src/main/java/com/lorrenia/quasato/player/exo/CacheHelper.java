package com.lorrenia.quasato.player.exo;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.IOException;

/**
 * Fills the media cache ahead of playback: the key a media is cached under, reading a range of it from
 * the network into the cache, and dropping what is cached under a key.
 */
public final class CacheHelper {
    private static final int BUFFER_SIZE = 16 * 1024;

    private CacheHelper() {
    }

    public static String keyFor(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    /**
     * Reads the range of spec that is not cached yet from upstream and appends it under spec's key;
     * progress (unused) may be null. What is already cached is not read again.
     */
    public static void cache(DataSpec spec, Cache cache, DataSource upstream, Object progress) throws IOException {
        String key = spec.key != null ? spec.key : keyFor(spec.uri);
        long cached = cache.getCachedLength(key);
        long end = spec.length < 0 ? -1 : spec.absoluteStreamPosition + spec.length;
        if (end >= 0 && cached >= end) {
            return;
        }
        long start = cached;
        long length = end < 0 ? -1 : end - start;
        upstream.open(new DataSpec(spec.uri, start, length, key));
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            long remaining = length;
            while (remaining != 0) {
                int want = remaining < 0 ? buffer.length : (int) Math.min(buffer.length, remaining);
                int read = upstream.read(buffer, 0, want);
                if (read < 0) {
                    break;
                }
                cache.append(key, buffer, 0, read);
                if (remaining > 0) {
                    remaining -= read;
                }
            }
        } finally {
            upstream.close();
        }
    }

    public static void remove(Cache cache, String key) {
        if (cache != null && key != null) {
            cache.removeResource(key);
        }
    }
}
