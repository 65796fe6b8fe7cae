package com.lorrenia.framework.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams where a failure to close changes nothing.
 */
public class IoUtils {

    /** Closes the stream; null is skipped and a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do: the stream is finished with either way
            }
        }
    }
}
