/*
 * A lazily created singleton that converts MultipartUploadRecord objects to and from the database
 * rows of the multipart DAO. Records are looked up by their recording row id. The conversion back
 * parses the stored part JSON and falls back to an empty map. insertOrReplace writes a record's
 * current state, and save deletes the record's row.
 */
package com.lorrenia.quasato.publish.upload2;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.quasato.MultiPartUploadEntity;
import com.lorrenia.quasato.MuiltiPartDBEntityDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadRecordStore {
    private static boolean initialized = false;

    /**
     * Holder idiom: the JVM creates the instance on first use of getInstance, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static UploadRecordStore instance = new UploadRecordStore();
    }

    public static UploadRecordStore getInstance() {
        return InstanceHolder.instance;
    }

    private UploadRecordStore() {

    }

    private MuiltiPartDBEntityDao getDao() {
        return DatabaseManager.instance.getMuiltiPartDao();
    }

    public MultipartUploadRecord findByLocalId(long localId) {
        MultipartUploadRecord muiltiPartEntity = null;
        List<MultiPartUploadEntity> list = getDao().queryBuilder()
                .where(MuiltiPartDBEntityDao.Properties.RecordingRowId.eq(localId))
                .build().list();
        // When several rows share the same row id, only the first returned is used.
        if (list != null && list.size() > 0) {
            muiltiPartEntity = toRecord(list.get(0));
        }
        return muiltiPartEntity;
    }

    private MultipartUploadRecord toRecord(MultiPartUploadEntity dbEntity) {
        MultipartUploadRecord muiltiPartEntity = new MultipartUploadRecord();
        muiltiPartEntity.setDbId(dbEntity.getId());
        muiltiPartEntity.setLocalId(dbEntity.getRecordingRowId());
        muiltiPartEntity.setFilePath(dbEntity.getFilePath());
        muiltiPartEntity.setUploadedLength(dbEntity.getUploadedLength());
        muiltiPartEntity.setRecordingId(dbEntity.getRecordingId());
        muiltiPartEntity.setUploadId(dbEntity.getUploadId());
        muiltiPartEntity.setStartTime(dbEntity.getStartTime());
        muiltiPartEntity.setVoiceUploadUrl(dbEntity.getVoiceUploadUrl());

        // Parse errors are swallowed, and a missing or failed parse becomes an empty map, so a
        // returned record never has null parts.
        Map<String, MultipartUploadRecord.PartInfo> map = null;
        try {
            map = JsonUtils.fromJson(dbEntity.getPartMapJson(), new TypeToken<Map<String, MultipartUploadRecord.PartInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        muiltiPartEntity.setParts(map);
        return muiltiPartEntity;
    }

    /**
     * Deletes the row matching the record's entity; the uploader calls it after the server
     * confirms completion.
     */
    public void save(MultipartUploadRecord muiltiPartEntity) {
        if (muiltiPartEntity != null) {
            getDao().delete(muiltiPartEntity.toDbEntity());
        }
    }

    /**
     * Returns -1 for a null record; otherwise returns the DAO's result.
     */
    public long insertOrReplace(MultipartUploadRecord muiltiPartEntity) {
        if (muiltiPartEntity == null) {
            return -1;
        }
        return getDao().insertOrReplace(muiltiPartEntity.toDbEntity());
    }
}
