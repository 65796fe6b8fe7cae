package com.lorrenia.quasato.general.latency;

import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.MyRecordingsDao;
import com.lorrenia.quasato.audio2.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's local recordings (drafts, saved and pending uploads), kept in the MyRecordings table.
 */
public final class RecordingManager {

    private static final RecordingManager INSTANCE = new RecordingManager();

    private RecordingManager() {
    }

    public static RecordingManager getInstance() {
        return INSTANCE;
    }

    private MyRecordingsDao getDao() {
        return DatabaseManager.instance.getMyRecordingsDao();
    }

    /** The user's recordings, newest first; an empty list for no user. */
    public List<MyRecordings> getRecordings(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        return getDao().queryBuilder()
                .where(MyRecordingsDao.Properties.UserId.eq(userId))
                .orderDesc(MyRecordingsDao.Properties.Id)
                .list();
    }

    /** The recording with this row id, or null. */
    public MyRecordings getRecording(long id) {
        return getDao().load(id);
    }

    /** Stores the recording's changes; a recording without a row is added. */
    public void updateRecording(MyRecordings recording) {
        if (recording != null) {
            getDao().insertOrReplace(recording);
        }
    }

    /** Removes the recording's row together with its audio or video file and its cover. */
    public void deleteRecording(long id) {
        MyRecordings recording = getDao().load(id);
        if (recording != null) {
            deleteFile(recording.getRecordingPath());
            deleteFile(recording.getCoverPath());
            getDao().delete(recording);
        }
    }

    /**
     * The recordings whose files must stay on disk: those not published yet, of every user who
     * signed in on this device.
     */
    public List<MyRecordings> getRetainRecordings() {
        return getDao().queryBuilder()
                .whereOr(MyRecordingsDao.Properties.IsPublish.isNull(), MyRecordingsDao.Properties.IsPublish.eq(false))
                .list();
    }

    /** The recordings still waiting to be composed: they keep their compose parameters. */
    public List<MyRecordings> getUncomposedRecordings() {
        return getDao().queryBuilder()
                .where(MyRecordingsDao.Properties.ComposeParamsInJson.isNotNull())
                .list();
    }

    /** Drops the rows of unpublished recordings whose file is gone from the disk. */
    public void syncRecordings() {
        for (MyRecordings recording : getRetainRecordings()) {
            String path = recording.getRecordingPath();
            if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
                LogUtils2.info("RecordingManager", "recording file gone, drop " + recording.getId());
                getDao().delete(recording);
            }
        }
    }

    /** Deletes the partial files (".tmp") that unfinished downloads left in the download folder. */
    public void clearDownloadCache() {
        File[] partial = new File(StoragePaths.getDownloadDir(App.INSTANCE)).listFiles((dir, name) -> name.endsWith(".tmp"));
        if (partial != null) {
            for (File file : partial) {
                file.delete();
            }
        }
    }

    private static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
