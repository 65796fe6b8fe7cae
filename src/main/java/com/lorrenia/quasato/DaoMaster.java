/*
 * Ties the greenDAO schema together at version 19. It creates the tables for a new database and
 * registers each DAO class, so sessions opened over the same database get their configs. A
 * database is opened through a concrete OpenHelper subclass and wrapped in a DaoMaster; newSession
 * then yields the QuasatoDaoSession used for queries.
 */
package com.lorrenia.quasato;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 19): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster; raising it sends an existing
     * database through the helper's upgrade path instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 19;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The eleven DAOs here must match the eleven registered in the constructor; a DAO added to
        // only one list would have no table or no config.
        ConversationEntityDao.createTable(db, ifNotExists);
        LatencyDBEntityDao.createTable(db, ifNotExists);
        LogsDao.createTable(db, ifNotExists);
        MuiltiPartDBEntityDao.createTable(db, ifNotExists);
        MyRecordingsDao.createTable(db, ifNotExists);
        RecentPlaylistDao.createTable(db, ifNotExists);
        RequestMessageEntityDao.createTable(db, ifNotExists);
        SMCompressControllerDBEntryDao.createTable(db, ifNotExists);
        SongDataEntityDao.createTable(db, ifNotExists);
        UserAlbumPhotoLocalDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
    }
    
    /**
     * Abstract, so opening a database needs a subclass; onCreate runs only when the database is
     * first created.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, so each table is created outright.
            createAllTables(db, false);
        }
    }
    
    /** Creates a new DAO master.  Intended for {@link Database} instances to be passed. */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConversationEntityDao.class);
        registerDaoClass(LatencyDBEntityDao.class);
        registerDaoClass(LogsDao.class);
        registerDaoClass(MuiltiPartDBEntityDao.class);
        registerDaoClass(MyRecordingsDao.class);
        registerDaoClass(RecentPlaylistDao.class);
        registerDaoClass(RequestMessageEntityDao.class);
        registerDaoClass(SMCompressControllerDBEntryDao.class);
        registerDaoClass(SongDataEntityDao.class);
        registerDaoClass(UserAlbumPhotoLocalDao.class);
        registerDaoClass(UserInfoEntityDao.class);
    }
    
    public QuasatoDaoSession newSession() {
        // Uses the Session identity scope by default: within one session, loading the same row
        // twice yields the same entity object.
        return new QuasatoDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public QuasatoDaoSession newSession(IdentityScopeType type) {
        return new QuasatoDaoSession(db, type, daoConfigMap);
    }

}
