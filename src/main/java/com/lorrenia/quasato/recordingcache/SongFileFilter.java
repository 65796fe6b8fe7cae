/*
 * File filter that accepts files whose absolute path no listed recording uses as its instrumental,
 * decided by SongDataCache.isPathUnusedByRecordings.
 */
package com.lorrenia.quasato.recordingcache;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

final class SongFileFilter implements FileFilter {

    final List recordingList;

    @Override
    public final boolean accept(File file) {
        return SongDataCache.instance.isPathUnusedByRecordings(this.recordingList, file.getAbsolutePath());
    }

    SongFileFilter(List list) {
        this.recordingList = list;
    }
}
