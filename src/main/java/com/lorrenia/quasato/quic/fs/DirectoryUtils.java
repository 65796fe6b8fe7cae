/*
 * Makes sure a directory exists, creating any missing parent directories, and returns whether that
 * succeeded.
 */
package com.lorrenia.quasato.quic.fs;

import java.io.File;

public class DirectoryUtils {
    public static boolean ensureDirectory(File directory) {
        if (directory.exists() || directory.mkdirs()) {
            return true;
        }
        return false;
    }
}
