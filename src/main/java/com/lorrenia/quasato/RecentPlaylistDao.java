package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECENT_PLAYLIST": RecentPlaylist.
 */
public class RecentPlaylistDao extends AbstractDao<RecentPlaylist, Long> {

    public static final String TABLENAME = "RECENT_PLAYLIST";

    /**
     * Properties of entity RecentPlaylist.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecordingId = new Property(1, String.class, "recordingId", false, "RECORDING_ID");
        public final static Property RecordingCoverImg = new Property(2, String.class, "recordingCoverImg", false, "RECORDING_COVER_IMG");
        public final static Property RecordingName = new Property(3, String.class, "recordingName", false, "RECORDING_NAME");
        public final static Property Singer = new Property(4, String.class, "singer", false, "SINGER");
        public final static Property PlayCount = new Property(5, Integer.class, "playCount", false, "PLAY_COUNT");
        public final static Property PlayTime = new Property(6, Long.class, "playTime", false, "PLAY_TIME");
        public final static Property RecordBean = new Property(7, String.class, "recordBean", false, "RECORD_BEAN");
        public final static Property Extras = new Property(8, String.class, "extras", false, "EXTRAS");
    }

    public RecentPlaylistDao(DaoConfig config) {
        super(config);
    }

    public RecentPlaylistDao(DaoConfig config, QuasatoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_PLAYLIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"RECORDING_ID\" TEXT ," +
                "\"RECORDING_COVER_IMG\" TEXT ," +
                "\"RECORDING_NAME\" TEXT ," +
                "\"SINGER\" TEXT ," +
                "\"PLAY_COUNT\" INTEGER ," +
                "\"PLAY_TIME\" INTEGER ," +
                "\"RECORD_BEAN\" TEXT ," +
                "\"EXTRAS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_PLAYLIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentPlaylist entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String recordingId = entity.getRecordingId();
        if (recordingId != null) {
            stmt.bindString(2, recordingId);
        }

        String recordingCoverImg = entity.getRecordingCoverImg();
        if (recordingCoverImg != null) {
            stmt.bindString(3, recordingCoverImg);
        }

        String recordingName = entity.getRecordingName();
        if (recordingName != null) {
            stmt.bindString(4, recordingName);
        }

        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(5, singer);
        }

        Integer playCount = entity.getPlayCount();
        if (playCount != null) {
            stmt.bindLong(6, playCount);
        }

        Long playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindLong(7, playTime);
        }

        String recordBean = entity.getRecordBean();
        if (recordBean != null) {
            stmt.bindString(8, recordBean);
        }

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(9, extras);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentPlaylist entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String recordingId = entity.getRecordingId();
        if (recordingId != null) {
            stmt.bindString(2, recordingId);
        }

        String recordingCoverImg = entity.getRecordingCoverImg();
        if (recordingCoverImg != null) {
            stmt.bindString(3, recordingCoverImg);
        }

        String recordingName = entity.getRecordingName();
        if (recordingName != null) {
            stmt.bindString(4, recordingName);
        }

        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(5, singer);
        }

        Integer playCount = entity.getPlayCount();
        if (playCount != null) {
            stmt.bindLong(6, playCount);
        }

        Long playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindLong(7, playTime);
        }

        String recordBean = entity.getRecordBean();
        if (recordBean != null) {
            stmt.bindString(8, recordBean);
        }

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(9, extras);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecentPlaylist readEntity(Cursor cursor, int offset) {
        RecentPlaylist entity = new RecentPlaylist( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentPlaylist entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordingId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordingCoverImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordingName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSinger(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlayCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPlayTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRecordBean(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(RecentPlaylist entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecentPlaylist entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentPlaylist entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
