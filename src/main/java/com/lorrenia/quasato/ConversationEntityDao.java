package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION_ENTITY": ChatGroupEntity.
 */
public class ConversationEntityDao extends AbstractDao<ChatGroupEntity, String> {

    public static final String TABLENAME = "CONVERSATION_ENTITY";

    /**
     * Properties of entity ChatGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbId = new Property(0, String.class, "dbId", true, "DB_ID");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property MembersIdJson = new Property(5, String.class, "membersIdJson", false, "MEMBERS_ID_JSON");
    }

    public ConversationEntityDao(DaoConfig config) {
        super(config);
    }

    public ConversationEntityDao(DaoConfig config, QuasatoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_ENTITY\" (" + //
                "\"DB_ID\" TEXT PRIMARY KEY ," +
                "\"TARGET_ID\" TEXT ," +
                "\"TYPE\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"NAME\" TEXT ," +
                "\"MEMBERS_ID_JSON\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatGroupEntity entity) {
        stmt.clearBindings();

        String dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindString(1, dbId);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String membersIdJson = entity.getMembersIdJson();
        if (membersIdJson != null) {
            stmt.bindString(6, membersIdJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatGroupEntity entity) {
        stmt.clearBindings();

        String dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindString(1, dbId);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String membersIdJson = entity.getMembersIdJson();
        if (membersIdJson != null) {
            stmt.bindString(6, membersIdJson);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChatGroupEntity readEntity(Cursor cursor, int offset) {
        ChatGroupEntity entity = new ChatGroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatGroupEntity entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMembersIdJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(ChatGroupEntity entity, long rowId) {
        return entity.getDbId();
    }

    @Override
    public String getKey(ChatGroupEntity entity) {
        if (entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatGroupEntity entity) {
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
