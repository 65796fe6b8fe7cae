package com.lorrenia.quasato.util;

import java.io.File;

/**
 * Sizes of files and folders on disk.
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    /**
     * Bytes of a file, or of everything in a folder; 0 for null or a missing path.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.isDirectory() ? getFolderSize(file) : file.length();
    }

    public static long getFolderSize(File folder) {
        long size = 0;
        File[] children = folder == null ? null : folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }
}
