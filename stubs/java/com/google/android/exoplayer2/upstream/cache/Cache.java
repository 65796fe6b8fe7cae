/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): a store of media bytes by key.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.IOException;
import java.util.Set;

public interface Cache {
    Set<String> getKeys();

    /** The number of bytes stored under the key, 0 when none. */
    long getCachedLength(String key);

    /** Adds bytes to the end of what is stored under the key. */
    void append(String key, byte[] data, int offset, int length) throws IOException;

    void removeResource(String key);

    /** The bytes stored under every key. */
    long getCacheSpace();
}
