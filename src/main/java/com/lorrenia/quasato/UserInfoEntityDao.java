package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_ENTITY": UserEntity.
 */
public class UserInfoEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_INFO_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, Long.class, "id", true, "USER_ID");
        public final static Property ImId = new Property(1, String.class, "imId", false, "IM_ID");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property StageName = new Property(3, String.class, "stageName", false, "STAGE_NAME");
        public final static Property Signature = new Property(4, String.class, "signature", false, "SIGNATURE");
        public final static Property Verified = new Property(5, Boolean.class, "verified", false, "VERIFIED");
        public final static Property VipLevel = new Property(6, Integer.class, "vipLevel", false, "VIP_LEVEL");
    }

    public UserInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public UserInfoEntityDao(DaoConfig config, QuasatoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ENTITY\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY ," +
                "\"IM_ID\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"STAGE_NAME\" TEXT ," +
                "\"SIGNATURE\" TEXT ," +
                "\"VERIFIED\" INTEGER NOT NULL ," +
                "\"VIP_LEVEL\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(2, imId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(4, stageName);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(5, signature);
        }
        stmt.bindLong(6, entity.isVerified() ? 1L : 0L);
        stmt.bindLong(7, entity.getVipLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(2, imId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(4, stageName);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(5, signature);
        }
        stmt.bindLong(6, entity.isVerified() ? 1L : 0L);
        stmt.bindLong(7, entity.getVipLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity( //
            cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getShort(offset + 5) != 0,
            cursor.getInt(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setImId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVerified(cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
