package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LATENCY_DBENTITY": LatencyDBEntity.
 */
public class LatencyDBEntityDao extends AbstractDao<LatencyDBEntity, Long> {

    public static final String TABLENAME = "LATENCY_DBENTITY";

    /**
     * Properties of entity LatencyDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdaptationType = new Property(1, Integer.class, "adaptationType", false, "ADAPTATION_TYPE");
        public final static Property Samplerate = new Property(2, Integer.class, "samplerate", false, "SAMPLERATE");
        public final static Property ChannelCount = new Property(3, Integer.class, "channelCount", false, "CHANNEL_COUNT");
        public final static Property StreamType = new Property(4, Integer.class, "streamType", false, "STREAM_TYPE");
        public final static Property FromType = new Property(5, Integer.class, "infoFrom", false, "FROM_TYPE");
        public final static Property LatencyTime = new Property(6, Integer.class, "latencyTime", false, "LATENCY_TIME");
        public final static Property IsHeadPhonePlug = new Property(7, Boolean.class, "headPhonePlug", false, "IS_HEAD_PHONE_PLUG");
        public final static Property NeedUpload = new Property(8, Boolean.class, "needUpload", false, "NEED_UPLOAD");
    }

    public LatencyDBEntityDao(DaoConfig config) {
        super(config);
    }

    public LatencyDBEntityDao(DaoConfig config, QuasatoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LATENCY_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ADAPTATION_TYPE\" INTEGER NOT NULL ," +
                "\"SAMPLERATE\" INTEGER NOT NULL ," +
                "\"CHANNEL_COUNT\" INTEGER NOT NULL ," +
                "\"STREAM_TYPE\" INTEGER NOT NULL ," +
                "\"FROM_TYPE\" INTEGER NOT NULL ," +
                "\"LATENCY_TIME\" INTEGER NOT NULL ," +
                "\"IS_HEAD_PHONE_PLUG\" INTEGER NOT NULL ," +
                "\"NEED_UPLOAD\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LATENCY_DBENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatencyDBEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdaptationType());
        stmt.bindLong(3, entity.getSamplerate());
        stmt.bindLong(4, entity.getChannelCount());
        stmt.bindLong(5, entity.getStreamType());
        stmt.bindLong(6, entity.getInfoFrom());
        stmt.bindLong(7, entity.getLatencyTime());
        stmt.bindLong(8, entity.isHeadPhonePlug() ? 1L : 0L);
        stmt.bindLong(9, entity.isNeedUpload() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LatencyDBEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdaptationType());
        stmt.bindLong(3, entity.getSamplerate());
        stmt.bindLong(4, entity.getChannelCount());
        stmt.bindLong(5, entity.getStreamType());
        stmt.bindLong(6, entity.getInfoFrom());
        stmt.bindLong(7, entity.getLatencyTime());
        stmt.bindLong(8, entity.isHeadPhonePlug() ? 1L : 0L);
        stmt.bindLong(9, entity.isNeedUpload() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LatencyDBEntity readEntity(Cursor cursor, int offset) {
        LatencyDBEntity entity = new LatencyDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getInt(offset + 1),
            cursor.getInt(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getInt(offset + 5),
            cursor.getInt(offset + 6),
            cursor.getShort(offset + 7) != 0,
            cursor.getShort(offset + 8) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LatencyDBEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatencyTime(cursor.getInt(offset + 6));
        entity.setNeedUpload(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(LatencyDBEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LatencyDBEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LatencyDBEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
