package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUILTI_PART_DBENTITY": MultiPartUploadEntity.
 */
public class MuiltiPartDBEntityDao extends AbstractDao<MultiPartUploadEntity, Long> {

    public static final String TABLENAME = "MUILTI_PART_DBENTITY";

    /**
     * Properties of entity MultiPartUploadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecordingRowId = new Property(1, Long.class, "recordingRowId", false, "RECORDING_ROW_ID");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property UploadId = new Property(3, String.class, "uploadId", false, "UPLOAD_ID");
        public final static Property RecordingId = new Property(4, String.class, "recordingId", false, "RECORDING_ID");
        public final static Property UploadedLength = new Property(5, Long.class, "uploadedLength", false, "UPLOADED_LENGTH");
        public final static Property PartMapJson = new Property(6, String.class, "partMapJson", false, "PART_MAP_JSON");
        public final static Property StartTime = new Property(7, Long.class, "startTime", false, "START_TIME");
        public final static Property VoiceUploadUrl = new Property(8, String.class, "voiceUploadUrl", false, "VOICE_UPLOAD_URL");
    }

    public MuiltiPartDBEntityDao(DaoConfig config) {
        super(config);
    }

    public MuiltiPartDBEntityDao(DaoConfig config, QuasatoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUILTI_PART_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"RECORDING_ROW_ID\" INTEGER ," +
                "\"FILE_PATH\" TEXT ," +
                "\"UPLOAD_ID\" TEXT ," +
                "\"RECORDING_ID\" TEXT ," +
                "\"UPLOADED_LENGTH\" INTEGER ," +
                "\"PART_MAP_JSON\" TEXT ," +
                "\"START_TIME\" INTEGER ," +
                "\"VOICE_UPLOAD_URL\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUILTI_PART_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MultiPartUploadEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long recordingRowId = entity.getRecordingRowId();
        if (recordingRowId != null) {
            stmt.bindLong(2, recordingRowId);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }

        String uploadId = entity.getUploadId();
        if (uploadId != null) {
            stmt.bindString(4, uploadId);
        }

        String recordingId = entity.getRecordingId();
        if (recordingId != null) {
            stmt.bindString(5, recordingId);
        }

        Long uploadedLength = entity.getUploadedLength();
        if (uploadedLength != null) {
            stmt.bindLong(6, uploadedLength);
        }

        String partMapJson = entity.getPartMapJson();
        if (partMapJson != null) {
            stmt.bindString(7, partMapJson);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime);
        }

        String voiceUploadUrl = entity.getVoiceUploadUrl();
        if (voiceUploadUrl != null) {
            stmt.bindString(9, voiceUploadUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MultiPartUploadEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long recordingRowId = entity.getRecordingRowId();
        if (recordingRowId != null) {
            stmt.bindLong(2, recordingRowId);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }

        String uploadId = entity.getUploadId();
        if (uploadId != null) {
            stmt.bindString(4, uploadId);
        }

        String recordingId = entity.getRecordingId();
        if (recordingId != null) {
            stmt.bindString(5, recordingId);
        }

        Long uploadedLength = entity.getUploadedLength();
        if (uploadedLength != null) {
            stmt.bindLong(6, uploadedLength);
        }

        String partMapJson = entity.getPartMapJson();
        if (partMapJson != null) {
            stmt.bindString(7, partMapJson);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime);
        }

        String voiceUploadUrl = entity.getVoiceUploadUrl();
        if (voiceUploadUrl != null) {
            stmt.bindString(9, voiceUploadUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MultiPartUploadEntity readEntity(Cursor cursor, int offset) {
        MultiPartUploadEntity entity = new MultiPartUploadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MultiPartUploadEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordingRowId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUploadId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordingId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUploadedLength(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPartMapJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVoiceUploadUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(MultiPartUploadEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MultiPartUploadEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MultiPartUploadEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
