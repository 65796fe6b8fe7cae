/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): reads the bytes of a DataSpec.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the range and returns its length in bytes, or -1 when it is not known. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes; -1 at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
