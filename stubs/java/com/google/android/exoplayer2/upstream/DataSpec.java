/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): a range of bytes of a resource, and the cache key it is stored under.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;
    public final long absoluteStreamPosition;
    public final long position;
    /** The number of bytes, or -1 for the rest of the resource. */
    public final long length;
    public final String key;

    public DataSpec(Uri uri) {
        this(uri, 0, -1, null);
    }

    public DataSpec(Uri uri, long absoluteStreamPosition, long length, String key) {
        this.uri = uri;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = absoluteStreamPosition;
        this.length = length;
        this.key = key;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + ", " + absoluteStreamPosition + ", " + length + ", " + key + "]";
    }
}
