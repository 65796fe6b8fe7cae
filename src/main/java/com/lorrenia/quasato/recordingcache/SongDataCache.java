/*
 * Keeps a database index of downloaded song resources and manages the files those rows point to;
 * each row holds a song's metadata as JSON plus a save time. saveSongData and loadSongData write
 * and read rows, isSongDataReady checks that a row's instrumental and lyric files exist, and
 * trimCacheToLimit drops the oldest rows until file sizes fit under 100 MiB. Files named as the
 * instrumental of a recording that is not yet composed are protected. Trimming keeps those files,
 * and the size and clear operations list only download-directory files that no such recording
 * uses.
 */
package com.lorrenia.quasato.recordingcache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.GsonProvider;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.SongDataEntity;
import com.lorrenia.quasato.SongDataEntityDao;
import com.lorrenia.quasato.audio.parms.MixParams;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.general.latency.RecordingDbManager;
import com.lorrenia.quasato.uploader.util.CollectionUtils;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.greendao.query.WhereCondition;

public final class SongDataCache {

    public static final SongDataCache instance = new SongDataCache();

    private SongDataCache() {
    }

    /* Song Data */

    /**
     * save song data entity to db
     *
     * @param songId   song ID
     * @param songData gson item
     * @return is success
     */
    public final boolean saveSongData(String songId, GetUserSongResponse songData) {
        // The save time is now, which trimCacheToLimit later uses to evict the oldest rows first.
        // Success means the DAO returned a positive row ID; a null ID or null data saves nothing
        // and returns false.
        boolean isSaveSucceed = false;
        if (songId != null && songData != null) {
            SongDataEntity songDataEntity = new SongDataEntity();
            songDataEntity.setSongId(songId);
            songDataEntity.setSaveTime(System.currentTimeMillis());
            songDataEntity.setData(songData.toJson());
            // send to database
            long id = DatabaseManager.instance.getSongDataDao().insertOrReplace(songDataEntity);
            if (id > 0) {
                isSaveSucceed = true;
            }
        }
        return isSaveSucceed;
    }

    /**
     * load song data entity from db
     */
    public final GetUserSongResponse loadSongData(String songId) {
        GetUserSongResponse songData = null;
        if (songId != null) {
            // Only the first matching row is decoded; a null ID or no matching row returns null.
            List list = DatabaseManager.instance.getSongDataDao().queryBuilder().where(SongDataEntityDao.Properties.SongId.eq((String) songId), new WhereCondition[0]).list();
            if (list != null && list.size() > 0) {
                SongDataEntity itemEntity = (SongDataEntity) list.get(0);
                // decode json string to object
                songData = GetUserSongResponse.fromJson(itemEntity.getData());
            }
        }
        return songData;
    }

    /**
     * check song data cache is ready
     * if song data is download complete return true
     * else return false
     */
    public final boolean isSongDataReady(String songId) {
        // Ready needs a stored row plus existing instrumental and lyric files; the other resource
        // files are not checked.
        GetUserSongResponse songData = loadSongData(songId);
        if (songData != null) {
            if (!FileUtils.isFileExist(songData.getInstrumentalPath((Context) App.INSTANCE))) {
                return false;
            } else if (!FileUtils.isFileExist(songData.getLyricPath((Context) App.INSTANCE))) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * get cache file size
     */
    public final long getCacheSize() {
        // Sums the files from listRecordingFiles, so the result is 0 when that returns null, and
        // files used by uncomposed recordings are left out.
        long size = 0;
        File[] files = listRecordingFiles();
        if (files != null) {
            for (File file : files) {
                size = size + file.length();
            }
        }
        return size;
    }

    /**
     * clear all song data file  and sqlite
     */
    public final void clearCache() {
        // Every database row is deleted, but files still used as an instrumental by an uncomposed
        // recording are filtered out and kept.
        DatabaseManager.instance.getSongDataDao().deleteAll();
        File[] files = listRecordingFiles();
        if (files != null) {
            for (File file : files) {
                FileUtils.deleteFile(file);
            }
        }
    }

    /**
     * clean useless cache
     */
    public final void trimCacheToLimit() {
        // The limit is 1024*1024*100 = 104,857,600 bytes. Rows are walked oldest first, and each
        // row is deleted from the database even when its files are kept, but a kept entry's size
        // is not subtracted. Example: at 110,000,000 bytes with an unused oldest entry of
        // 8,000,000, its files are deleted, the total drops to 102,000,000 and the loop stops.
        boolean checkIsUsed = false;
        // If summing fails this is 0, so nothing is trimmed.
        long currentSize = getTotalSongDataSize();

        LogUtils2.log(" currentSize:  " + currentSize + " max " + 1024 * 1024 * 100);
        if (currentSize > 1024 * 1024 * 100) {
            Iterator<SongDataEntity> it = DatabaseManager.instance.getSongDataDao().queryBuilder().orderAsc(SongDataEntityDao.Properties.SaveTime).list().iterator();
            List uploadRecordings = RecordingDbManager.getInstance().getUncomposedRecordings();
            // Usage is checked only when uncomposed recordings exist, so a null or empty list is
            // never iterated in isDataUsedByRecordings.
            if (!CollectionUtils.isEmpty(uploadRecordings)) {
                checkIsUsed = true;
            }
            // Stops once the total is at or below the limit, or when rows run out even if the
            // total is still above it.
            while (currentSize > 1024 * 1024 * 100 && it.hasNext()) {
                SongDataEntity songDataEntity = it.next();
                // If the row decodes to null, getSongDataSize gives 0 and deleteSongFiles does
                // nothing, yet the row is still removed.
                GetUserSongResponse songFileItem = GetUserSongResponse.fromJson(songDataEntity.getData());
                long singleSize = getSongDataSize(songFileItem);
                if (!(checkIsUsed && isDataUsedByRecordings(songFileItem, uploadRecordings))) {
                    deleteSongFiles(songFileItem);
                    currentSize -= singleSize;
                }
                DatabaseManager.instance.getSongDataDao().delete(songDataEntity);
            }
        }
    }

    /**
     * Returns null when the recording list is null. File.listFiles also returns null when the
     * download directory cannot be listed, so callers check for null.
     */
    private final File[] listRecordingFiles() {
        // recordings that are not composed yet
        List uploadRecordings = RecordingDbManager.getInstance().getUncomposedRecordings();
        File[] files = null;
        if (uploadRecordings != null) {
            File musicDir = new File(StoragePaths.getDownloadDir((Context) App.INSTANCE));
            // files that none of those recordings uses
            files = musicDir.listFiles(new SongFileFilter(uploadRecordings));
        }
        return files;
    }

    /**
     * Package-private so SongFileFilter can call it. Returns true for a null or empty list or an
     * empty path. Otherwise it returns true unless some recording's compose parameters parse and
     * name exactly this path as the instrumental; recordings with missing or malformed JSON never
     * count as using it.
     */
    boolean isPathUnusedByRecordings(List<? extends MyRecordings> list, String path) {
        if (!CollectionUtils.isEmpty(list) && !TextUtils.isEmpty(path)) {
            Iterable recordings = (Iterable) list;
            boolean isUsed = false;
            if (!(recordings instanceof Collection) || !((Collection) recordings).isEmpty()) {
                Iterator iterator = recordings.iterator();
                while (iterator.hasNext()) {
                    MyRecordings returnItem = (MyRecordings) iterator.next();
                    String composeParamJson = returnItem.getComposeParamsInJson();
                    if (composeParamJson != null) {
                        MixParams mixParams = instance.parseInstrumentalParam(composeParamJson);
                        if (mixParams != null) {
                            SMSourceParam instrumentalParams = mixParams.getInstrumentalParam();
                            if (instrumentalParams != null
                                    && Intrinsics.areEqual((Object) instrumentalParams.getPath(), (Object) path)) {
                                isUsed = true;
                                break;
                            }
                        }
                    }
                }
            }
            return !isUsed;
        }
        return true;
    }

    /**
     * Malformed JSON yields null instead of throwing; only JsonSyntaxException is caught.
     */
    private final MixParams parseInstrumentalParam(String compose_param) {
        MixParams mixParams = null;
        try {
            Gson gson = GsonProvider.getGson();
            mixParams = (MixParams) gson.fromJson(compose_param, MixParams.class);
        } catch (JsonSyntaxException e) {
        }

        return mixParams;
    }

    /**
     * Uses the same match as isPathUnusedByRecordings, but against this entry's instrumental path
     * and with the opposite sense: true means a recording still needs it. A null item or empty
     * path returns false.
     */
    private final boolean isDataUsedByRecordings(GetUserSongResponse songFileItem, List<? extends MyRecordings> list) {
        boolean isUsed = false;
        if (songFileItem != null) {
            String instrumentalLocal = songFileItem.getInstrumentalPath((Context) App.INSTANCE);
            if (!TextUtils.isEmpty(instrumentalLocal)) {
                Iterable recordings = (Iterable) list;
                if (!(recordings instanceof Collection) || !((Collection) recordings).isEmpty()) {
                    Iterator iterator = recordings.iterator();

                    while (iterator.hasNext()) {
                        MyRecordings returnItem = (MyRecordings) iterator.next();
                        String composeParamJson = returnItem.getComposeParamsInJson();
                        if (composeParamJson != null) {
                            MixParams mixParams = instance.parseInstrumentalParam(composeParamJson);
                            if (mixParams != null) {
                                SMSourceParam instrumentalParams = mixParams.getInstrumentalParam();
                                if (instrumentalParams != null
                                        && Intrinsics.areEqual((Object) instrumentalParams.getPath(), (Object) instrumentalLocal)) {
                                    isUsed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return isUsed;
    }

    /**
     * Any exception during the walk resets the total to 0 rather than returning a partial sum.
     */
    private final long getTotalSongDataSize() {
        long totalSize = 0;
        try {
            Iterator<SongDataEntity> iterator = DatabaseManager.instance.getSongDataDao().queryBuilder().listIterator();
            while (iterator.hasNext()) {
                SongDataEntity entity = iterator.next();
                GetUserSongResponse response = GetUserSongResponse.fromJson(entity.getData());
                totalSize += getSongDataSize(response);
            }
        } catch (Exception e) {
            LogUtils2.logException("getSongDataTotalSize error", e);
            totalSize = 0;
        }
        return totalSize;
    }

    /**
     * Adds the sizes of the same eight resource paths that deleteSongFiles removes.
     */
    private final long getSongDataSize(GetUserSongResponse response) {
        long size = 0;
        if (response != null) {
            size += FileUtils.getFileSize(response.getInstrumentalPath((Context) App.INSTANCE));
            size += FileUtils.getFileSize(response.getInstrumentalHookPath((Context) App.INSTANCE));
            size += FileUtils.getFileSize(response.getOriginalHookPath((Context) App.INSTANCE));
            size += FileUtils.getFileSize(response.getOriginalPath((Context) App.INSTANCE));
            size += FileUtils.getFileSize(response.getCoverPath((Context) App.INSTANCE));
            size += FileUtils.getFileSize(response.getPitchPath((Context) App.INSTANCE));
            size += FileUtils.getFileSize(response.getLyricPath((Context) App.INSTANCE));
            size += FileUtils.getFileSize(response.getVideoPath((Context) App.INSTANCE));
        }
        return size;
    }

    /**
     * Each path is deleted only when its getter returns non-null; the getter is called twice per
     * path.
     */
    private final void deleteSongFiles(GetUserSongResponse response) {
        if (response != null) {
            if (response.getInstrumentalPath((Context) App.INSTANCE) != null) {
                FileUtils.deletePath(response.getInstrumentalPath((Context) App.INSTANCE));
            }
            if (response.getInstrumentalHookPath((Context) App.INSTANCE) != null) {
                FileUtils.deletePath(response.getInstrumentalHookPath((Context) App.INSTANCE));
            }
            if (response.getOriginalHookPath((Context) App.INSTANCE) != null) {
                FileUtils.deletePath(response.getOriginalHookPath((Context) App.INSTANCE));
            }
            if (response.getOriginalPath((Context) App.INSTANCE) != null) {
                FileUtils.deletePath(response.getOriginalPath((Context) App.INSTANCE));
            }
            if (response.getPitchPath((Context) App.INSTANCE) != null) {
                FileUtils.deletePath(response.getPitchPath((Context) App.INSTANCE));
            }
            if (response.getCoverPath((Context) App.INSTANCE) != null) {
                FileUtils.deletePath(response.getCoverPath((Context) App.INSTANCE));
            }
            if (response.getLyricPath((Context) App.INSTANCE) != null) {
                FileUtils.deletePath(response.getLyricPath((Context) App.INSTANCE));
            }
            if (response.getVideoPath((Context) App.INSTANCE) != null) {
                FileUtils.deletePath(response.getVideoPath((Context) App.INSTANCE));
            }
        }
    }
}
