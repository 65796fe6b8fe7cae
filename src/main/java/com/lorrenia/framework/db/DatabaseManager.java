/*
 * Process-wide entry point to the greenDAO tables: one QuasatoDaoSession is created lazily on
 * first use, and every getter returns a DAO from that same session. The getters go through the
 * synchronized daoSession, so concurrent first calls wait on the manager's monitor while the lazy
 * opens and upgrades the database. Each getter checks the DAO for null and throws
 * IllegalStateException if the session returned none.
 */
package com.lorrenia.framework.db;

import com.lorrenia.quasato.QuasatoDaoSession;
import com.lorrenia.quasato.LatencyDBEntityDao;
import com.lorrenia.quasato.LogsDao;
import com.lorrenia.quasato.MuiltiPartDBEntityDao;
import com.lorrenia.quasato.MyRecordingsDao;
import com.lorrenia.quasato.RecentPlaylistDao;
import com.lorrenia.quasato.SMCompressControllerDBEntryDao;
import com.lorrenia.quasato.SongDataEntityDao;
import com.lorrenia.quasato.UserAlbumPhotoLocalDao;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DatabaseManager {
    /**
     * The lazy runs DaoSessionInitializer once and caches the session; later calls return the
     * cached object.
     */
    private static final Lazy daoSessionLazy = LazyKt.lazy((Function0<?>) DaoSessionInitializer.instance);

    public static final DatabaseManager instance = new DatabaseManager();

    private DatabaseManager() {
    }

    /**
     * Synchronized on the singleton, so every DAO lookup, not only the first, takes this monitor.
     */
    public final synchronized QuasatoDaoSession daoSession() {
        return getDaoSession();
    }

    /**
     * Each DAO getter has the same shape of session lookup, null check and return; a new table
     * needs a getter like these.
     */
    public final UserAlbumPhotoLocalDao getUserAlbumPhotoDao() {
        UserAlbumPhotoLocalDao dao = daoSession().getUserAlbumPhotoLocalDao();
        // This string becomes the message of the IllegalStateException thrown when the session
        // returns a null DAO.
        Intrinsics.checkExpressionValueIsNotNull(dao, "daoSession().userAlbumPhotoLocalDao");
        return dao;
    }

    public final LogsDao getLogsDao() {
        LogsDao dao = daoSession().getLogsDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "daoSession().logsDao");
        return dao;
    }

    public final SMCompressControllerDBEntryDao getSmCompressControllerDao() {
        SMCompressControllerDBEntryDao dao = daoSession().getSMCompressControllerDBEntryDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "daoSession().smCompressControllerDBEntryDao");
        return dao;
    }

    public final MyRecordingsDao getMyRecordingsDao() {
        MyRecordingsDao dao = daoSession().getMyRecordingsDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "daoSession().myRecordingsDao");
        return dao;
    }

    public final RecentPlaylistDao getRecentPlaylistDao() {
        RecentPlaylistDao dao = daoSession().getRecentPlaylistDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "daoSession().recentPlaylistDao");
        return dao;
    }

    public final MuiltiPartDBEntityDao getMuiltiPartDao() {
        MuiltiPartDBEntityDao dao = daoSession().getMuiltiPartDBEntityDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "daoSession().muiltiPartDBEntityDao");
        return dao;
    }

    public final SongDataEntityDao getSongDataDao() {
        SongDataEntityDao dao = daoSession().getSongDataEntityDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "daoSession().songDataEntityDao");
        return dao;
    }

    public final LatencyDBEntityDao getLatencyDao() {
        LatencyDBEntityDao dao = daoSession().getLatencyDBEntityDao();
        Intrinsics.checkExpressionValueIsNotNull(dao, "daoSession().latencyDBEntityDao");
        return dao;
    }

    /**
     * Only daoSession calls this, so access to the lazy happens under that method's lock.
     */
    private final QuasatoDaoSession getDaoSession() {
        Lazy lazy = daoSessionLazy;
        KProperty property = delegates[0];
        return (QuasatoDaoSession) lazy.getValue();
    }

    static final KProperty[] delegates = {(KProperty) (Reflection.property1(
            new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                    "daoSession",
                    "getDaoSession()Lcom/lorrenia/quasato/DaoSession;")))};
}
