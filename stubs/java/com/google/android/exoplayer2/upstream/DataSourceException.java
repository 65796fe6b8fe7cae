/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): a failure to read data, with its reason.
 */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class DataSourceException extends IOException {
    /** The requested position is past the end of the resource. */
    public static final int POSITION_OUT_OF_RANGE = 0;

    public final int reason;

    public DataSourceException(int reason) {
        this.reason = reason;
    }
}
