package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SMCOMPRESS_CONTROLLER_DBENTRY": SMCompressControllerDBEntry.
 */
public class SMCompressControllerDBEntryDao extends AbstractDao<SMCompressControllerDBEntry, Long> {

    public static final String TABLENAME = "SMCOMPRESS_CONTROLLER_DBENTRY";

    /**
     * Properties of entity SMCompressControllerDBEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CompressEntry = new Property(1, String.class, "compressEntry", false, "COMPRESS_ENTRY");
    }

    public SMCompressControllerDBEntryDao(DaoConfig config) {
        super(config);
    }

    public SMCompressControllerDBEntryDao(DaoConfig config, QuasatoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMCOMPRESS_CONTROLLER_DBENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"COMPRESS_ENTRY\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMCOMPRESS_CONTROLLER_DBENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SMCompressControllerDBEntry entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String compressEntry = entity.getCompressEntry();
        if (compressEntry != null) {
            stmt.bindString(2, compressEntry);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SMCompressControllerDBEntry entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String compressEntry = entity.getCompressEntry();
        if (compressEntry != null) {
            stmt.bindString(2, compressEntry);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SMCompressControllerDBEntry readEntity(Cursor cursor, int offset) {
        SMCompressControllerDBEntry entity = new SMCompressControllerDBEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SMCompressControllerDBEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(SMCompressControllerDBEntry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SMCompressControllerDBEntry entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SMCompressControllerDBEntry entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
