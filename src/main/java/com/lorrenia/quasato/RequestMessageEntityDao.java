package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REQUEST_MESSAGE_ENTITY": RequestMessageEntity.
 */
public class RequestMessageEntityDao extends AbstractDao<RequestMessageEntity, Long> {

    public static final String TABLENAME = "REQUEST_MESSAGE_ENTITY";

    /**
     * Properties of entity RequestMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property IsSender = new Property(2, Boolean.class, "isSender", false, "IS_SENDER");
        public final static Property SenderId = new Property(3, String.class, "senderId", false, "SENDER_ID");
        public final static Property TargetId = new Property(4, String.class, "targetId", false, "TARGET_ID");
        public final static Property TargetSilent = new Property(5, Boolean.class, "isTargetSilent", false, "TARGET_SILENT");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property IsRead = new Property(9, Boolean.class, "isRead", false, "IS_READ");
        public final static Property IsShowed = new Property(10, Boolean.class, "isShowed", false, "IS_SHOWED");
        public final static Property Key = new Property(11, String.class, "key", false, "KEY");
    }

    public RequestMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public RequestMessageEntityDao(DaoConfig config, QuasatoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"OWNER_ID\" TEXT ," +
                "\"IS_SENDER\" INTEGER ," +
                "\"SENDER_ID\" TEXT ," +
                "\"TARGET_ID\" TEXT ," +
                "\"TARGET_SILENT\" INTEGER ," +
                "\"MESSAGE\" TEXT ," +
                "\"TIME\" INTEGER ," +
                "\"TYPE\" TEXT ," +
                "\"IS_READ\" INTEGER ," +
                "\"IS_SHOWED\" INTEGER ," +
                "\"KEY\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RequestMessageEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }

        Boolean isSender = entity.isSender();
        if (isSender != null) {
            stmt.bindLong(3, isSender ? 1L : 0L);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(5, targetId);
        }

        Boolean isTargetSilent = entity.isTargetSilent();
        if (isTargetSilent != null) {
            stmt.bindLong(6, isTargetSilent ? 1L : 0L);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        Boolean isRead = entity.isRead();
        if (isRead != null) {
            stmt.bindLong(10, isRead ? 1L : 0L);
        }

        Boolean isShowed = entity.isShowed();
        if (isShowed != null) {
            stmt.bindLong(11, isShowed ? 1L : 0L);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(12, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RequestMessageEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }

        Boolean isSender = entity.isSender();
        if (isSender != null) {
            stmt.bindLong(3, isSender ? 1L : 0L);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(5, targetId);
        }

        Boolean isTargetSilent = entity.isTargetSilent();
        if (isTargetSilent != null) {
            stmt.bindLong(6, isTargetSilent ? 1L : 0L);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        Boolean isRead = entity.isRead();
        if (isRead != null) {
            stmt.bindLong(10, isRead ? 1L : 0L);
        }

        Boolean isShowed = entity.isShowed();
        if (isShowed != null) {
            stmt.bindLong(11, isShowed ? 1L : 0L);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(12, key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RequestMessageEntity readEntity(Cursor cursor, int offset) {
        RequestMessageEntity entity = new RequestMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0,
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0,
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0,
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RequestMessageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSenderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTargetId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setKey(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(RequestMessageEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RequestMessageEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RequestMessageEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
