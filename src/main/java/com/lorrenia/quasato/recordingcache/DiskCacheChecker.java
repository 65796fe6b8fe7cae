/*
 * Keeps on-disk caches within limits from a background task. checkCacheAsync() trims the song data
 * cache and clears the download cache. It then trims the record directory when it passes 200 MB,
 * and deletes distortion entries whose names lack the first eight characters of the current
 * timestamp. Record trimming deletes the oldest entries first, spares those whose path appears in
 * a retained recording's mix parameters, and then asks RecordingManager to sync. cleanRecordFile()
 * separately strips video and raw audio files from a single recording directory.
 */
package com.lorrenia.quasato.recordingcache;

import android.text.TextUtils;
import android.util.Log;

import com.lorrenia.framework.utils.GsonProvider;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.audio.parms.MixParams;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.util.FileSizeUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DiskCacheChecker {
    private static DiskCacheChecker instance;

    private DiskCacheChecker() {
    }

    /**
     * The method is already synchronized, so the inner check and lock repeat the same guard; the
     * instance is created once.
     */
    public static synchronized DiskCacheChecker getInstance() {
        if (instance == null) {
            synchronized (DiskCacheChecker.class) {
                if (instance == null) {
                    instance = new DiskCacheChecker();
                }
            }
        }
        return instance;
    }

    public final void checkCacheAsync() {
        TaskExecutor.execute(() -> {
            long startTime = System.currentTimeMillis();
            SongDataCache.instance.trimCacheToLimit();

            // This interval covers only trimCacheToLimit(); clearing the download cache is counted
            // in the record-files time below.
            long downloadEndTime = System.currentTimeMillis();
            LogUtils2.info("SMDiskCacheChecker", "SMDiskCacheChecker checkDownloadFiles cost time:" + (downloadEndTime - startTime));

            clearDownloadCache();
            checkRecordFiles(false);
            long recordEndTime = System.currentTimeMillis();
            LogUtils2.info("SMDiskCacheChecker", "SMDiskCacheChecker checkRecordFiles cost time:" + (recordEndTime - downloadEndTime));

            checkDistortionFiles();
            long distortionEndTime = System.currentTimeMillis();
            LogUtils2.info("SMDiskCacheChecker", "SMDiskCacheChecker checkDistortionDebugFiles cost time:" + (distortionEndTime - recordEndTime));
        });
    }

    private void clearDownloadCache() {
        RecordingManager.getInstance().clearDownloadCache();
    }

    /**
     * isForced asks to delete everything not retained, regardless of size.
     */
    public void checkRecordFiles(boolean isForced) {
        LogUtils2.info("SMDiskCacheChecker", "SMDiskCacheChecker checkRecordFiles.");
        File recordDirFile = new File(StoragePaths.getRecordDir(QuasaToApplication.getAppContext()));
        // A missing record directory, or a plain file in its place, ends the check.
        if (recordDirFile.exists() && recordDirFile.exists() && recordDirFile.isDirectory()) {
            long totalSize = 0;

            try {
                // On failure totalSize stays 0, so only a forced call trims.
                totalSize = FileSizeUtils.getFolderSize(recordDirFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Record files are trimmed once they exceed 200 MB, or all of them when forced.
            if (isForced || totalSize > 200 * 1024 * 1024) {
                long deleteSize;
                if (isForced) {
                    deleteSize = totalSize;
                } else {
                    // Example: 250 MB on disk gives a deleteSize of 50 MB, that is 52,428,800
                    // bytes.
                    deleteSize = totalSize - 200 * 1024 * 1024;
                }
                List<MyRecordings> needRetainRecordingList = RecordingManager.getInstance().getRetainRecordings();
                // A null list skips deletion and the sync entirely.
                if (needRetainRecordingList != null) {
                    if (needRetainRecordingList.size() > 0) {
                        FilenameFilter filter = (dir, filename) -> {
                            {
                                File file = new File(dir, filename);
                                // Entries used by a retained recording are filtered out, so they
                                // are never candidates for deletion.
                                return isNotReferenced(needRetainRecordingList, file.getAbsolutePath());
                            }
                        };
                        {
                            File[] resultFiles = recordDirFile.listFiles(filter);
                            File[] targets = resultFiles;
                            deleteOldestFiles(targets, deleteSize);
                        }
                    } else {
                        // With no retained recordings, every entry of the directory is a
                        // candidate.
                        deleteOldestFiles(recordDirFile.listFiles(), deleteSize);

                    }
                    // Called after any deletion in this branch, including when nothing was
                    // removed.
                    RecordingManager.getInstance().syncRecordings();
                }
            }
        }
    }

    private void checkDistortionFiles() {
        File file = new File(StoragePaths.getDistortionDir(QuasaToApplication.getAppContext()));

        FileFilter filter = new FileFilter() {
            // Computed once when the filter is created; entries whose names contain these first
            // eight characters of the current timestamp are kept.
            String prefix = AudioEngineHelper.getTimestamp().substring(0, 8);

            @Override
            public boolean accept(File pathname) {
                return !pathname.getName().contains(prefix);
            }
        };

        {
            FileFilter fileFilterParam = filter;
            // listFiles() returns null if the distortion directory is missing, which skips
            // deletion.
            File[] needDeleteFiles = file.listFiles(fileFilterParam);
            if (needDeleteFiles != null && needDeleteFiles.length > 0) {
                File[] files = needDeleteFiles;
                File needDeleteFile = null;

                int i = 0;
                for (int count = files.length; i < count; i++) {
                    needDeleteFile = files[i];
                    LogUtils2.info("SMDiskCacheChecker", "checkDistortionDebugFiles--->>>needDeleteFileName = " + needDeleteFile.getName());
                    // Each non-matching entry is deleted, with its name logged first.
                    StoragePaths.deleteRecursively(needDeleteFile);
                }
            }
        }
    }

    // Deletes the oldest files until at least deleteSize bytes are freed.
    private void deleteOldestFiles(File[] files, long deleteSize) {
        if (files != null && files.length > 0) {
            ArrayList<FileInfo> fileList = new ArrayList<>();

            int i = 0;
            while (i < files.length) {
                File file = files[i];

                FileInfo fileInfo = new FileInfo();
                fileInfo.name = file.getName();
                fileInfo.path = file.getPath();
                fileInfo.lastModified = file.lastModified();
                fileList.add(fileInfo);

                i++;
            }

            if (fileList.size() > 0) {
                // Sorted ascending by lastModified, so the oldest entries are taken first.
                Collections.sort(fileList, new FileTimeComparator());
            }
            {
                long sumSize = 0;
                ArrayList<File> tempFileList = new ArrayList<File>();

                {
                    int index = 0;
                    while (index < fileList.size()) {
                        File targetFile = new File(fileList.get(index).path);
                        // The check is made before adding, so the file that crosses deleteSize is
                        // still deleted. Example: deleteSize 50 and oldest sizes 30, 30, 30 delete
                        // the first two, 60 in total.
                        if (sumSize <= deleteSize) {
                            // File.length() is unspecified for directories, so a directory entry
                            // does not add the size of its contents.
                            sumSize += targetFile.length();
                            tempFileList.add(targetFile);
                        }
                        index++;
                    }

                }


                // Deletion happens in one call, after the whole list has been scanned.
                StoragePaths.deleteFiles(tempFileList);
            }
        }
    }


    /**
     * A null directory is ignored; any exception during deletion is printed and stops the rest.
     */
    public void cleanRecordFile(File recordDir) {
        if (recordDir != null) {
            Log.i("SMDiskCacheChecker", "SMDiskCacheChecker myRecordings,recordPath:" + recordDir.getAbsolutePath());
            try {
                {
                    File videoFile = new File(recordDir, "video.mp4");
                    if (videoFile.exists() && videoFile.isFile()) {
                        StoragePaths.deleteRecursively(videoFile);

                        LogUtils2.info("SMDiskCacheChecker", "SMDiskCacheChecker cleanRecordFile:" + videoFile.getAbsolutePath());
                    }
                }


                FilenameFilter fileNameFilter = new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        // Keeps audio_mixer_on.m4a files and anything not ending in .wav or .m4a;
                        // all other .wav and .m4a files are deleted.
                        return !filename.endsWith("audio_mixer_on.m4a") && (filename.endsWith(".wav") || filename.endsWith(".m4a"));
                    }
                };
                {
                    File[] audioFiles = recordDir.listFiles(fileNameFilter);
                    if (audioFiles != null && audioFiles.length > 0) {
                        File[] files = audioFiles;

                        int i = 0;
                        while (i < files.length) {
                            File audioFile = files[i];
                            StoragePaths.deleteRecursively(audioFile);

                            LogUtils2.info("SMDiskCacheChecker", "SMDiskCacheChecker cleanRecordFile:" + audioFile.getAbsolutePath());
                            i++;
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns false as soon as one retained recording's MixParams file path contains recordPath as
     * a substring. Example: an entry /rec/a is kept when a retained path is /rec/a/mix.wav.
     */
    private boolean isNotReferenced(List<MyRecordings> needRetainRecordingList, String recordPath) {
        if (needRetainRecordingList != null && needRetainRecordingList.size() != 0) {
            Iterator<MyRecordings> iterator = needRetainRecordingList.iterator();

            boolean result = true;
            while (iterator.hasNext()) {
                MyRecordings recording = iterator.next();
                String paramsPath = recording.getComposeParamsInJson();
                if (!TextUtils.isEmpty(paramsPath)) {
                    // Malformed JSON makes Gson throw, and the exception leaves listFiles() and
                    // checkRecordFiles() uncaught.
                    MixParams smParams = GsonProvider.getGson().fromJson(paramsPath, MixParams.class);
                    if (smParams != null && !TextUtils.isEmpty(smParams.getFilePath())
                            && smParams.getFilePath().contains(recordPath)) {

                        result = false;
                        break;
                    }
                }

            }

            return result;
        } else {
            // An empty or null list references nothing, so every path passes.
            return true;
        }

    }

    /**
     * Holds the fields read from each File before sorting.
     */
    private class FileInfo {
        public String name;
        public String path;
        public long lastModified;

        public FileInfo() {

        }

        @Override
        public String toString() {
            return "name" + ':' + this.name + ',' + "path" + ':' + this.path + ',' + "lastModified" + ':' + this.lastModified;
        }
    }

    private class FileTimeComparator implements Comparator<FileInfo> {
        public FileTimeComparator() {

        }

        @Override
        public int compare(FileInfo file1, FileInfo file2) {
            return (this.compareByTime(file1, file2));
        }

        public int compareByTime(FileInfo file1, FileInfo file2) {
            // Compares explicitly instead of subtracting, so large lastModified values cannot
            // overflow the int result.
            return file1.lastModified < file2.lastModified ? -1 : (file1.lastModified == file2.lastModified ? 0 : 1);
        }
    }
}
