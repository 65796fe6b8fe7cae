/*
 * Builds and hands out one DAO for each of eleven entity tables from a single Database handle and
 * a map of DaoConfig objects keyed by DAO class. The constructor works in three phases that must
 * stay in order: clone each config and set its identity scope, build each DAO from its config and
 * this session, then register each DAO under its entity class so the base session can pass entity
 * operations to it. The getters return these same instances for the whole life of the session.
 */
package com.lorrenia.quasato;

import java.util.Map;

/**
 * Holds one DAO per entity, each built on its own copy of the shared DAO config.
 */
public class QuasatoDaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * Each config is a clone, so the identity scope set on it belongs to this session alone and
     * not to the config held in daoConfigMap.
     */
    private final org.greenrobot.greendao.internal.DaoConfig conversationEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig latencyDBEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig logsDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig muiltiPartDBEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig myRecordingsDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig recentPlaylistDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig requestMessageEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig smCompressControllerDBEntryDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig songDataEntityDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userAlbumPhotoLocalDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userInfoEntityDaoConfig;

    /**
     * Final and built once in the constructor; the getters return these instances and never make
     * new ones.
     */
    private final ConversationEntityDao conversationEntityDao;
    private final LatencyDBEntityDao latencyDBEntityDao;
    private final LogsDao logsDao;
    private final MuiltiPartDBEntityDao muiltiPartDBEntityDao;
    private final MyRecordingsDao myRecordingsDao;
    private final RecentPlaylistDao recentPlaylistDao;
    private final RequestMessageEntityDao requestMessageEntityDao;
    private final SMCompressControllerDBEntryDao smCompressControllerDBEntryDao;
    private final SongDataEntityDao songDataEntityDao;
    private final UserAlbumPhotoLocalDao userAlbumPhotoLocalDao;
    private final UserInfoEntityDao userInfoEntityDao;

    /**
     * daoConfigMap must have an entry for each of the eleven DAO classes. For a missing one, get
     * returns null, the clone call throws NullPointerException and construction stops.
     */
    public QuasatoDaoSession(org.greenrobot.greendao.database.Database db,
            org.greenrobot.greendao.identityscope.IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
                    daoConfigMap) {
        // The base session has to exist before any DAO is built, because each DAO receives this
        // session.
        super(db);

        // Cloning first and then calling initIdentityScope puts the scope, chosen by type, on this
        // session's own copy.
        conversationEntityDaoConfig = daoConfigMap.get(ConversationEntityDao.class).clone();
        conversationEntityDaoConfig.initIdentityScope(type);

        latencyDBEntityDaoConfig = daoConfigMap.get(LatencyDBEntityDao.class).clone();
        latencyDBEntityDaoConfig.initIdentityScope(type);

        logsDaoConfig = daoConfigMap.get(LogsDao.class).clone();
        logsDaoConfig.initIdentityScope(type);

        muiltiPartDBEntityDaoConfig = daoConfigMap.get(MuiltiPartDBEntityDao.class).clone();
        muiltiPartDBEntityDaoConfig.initIdentityScope(type);

        myRecordingsDaoConfig = daoConfigMap.get(MyRecordingsDao.class).clone();
        myRecordingsDaoConfig.initIdentityScope(type);

        recentPlaylistDaoConfig = daoConfigMap.get(RecentPlaylistDao.class).clone();
        recentPlaylistDaoConfig.initIdentityScope(type);

        requestMessageEntityDaoConfig = daoConfigMap.get(RequestMessageEntityDao.class).clone();
        requestMessageEntityDaoConfig.initIdentityScope(type);

        smCompressControllerDBEntryDaoConfig = daoConfigMap.get(SMCompressControllerDBEntryDao.class).clone();
        smCompressControllerDBEntryDaoConfig.initIdentityScope(type);

        songDataEntityDaoConfig = daoConfigMap.get(SongDataEntityDao.class).clone();
        songDataEntityDaoConfig.initIdentityScope(type);

        userAlbumPhotoLocalDaoConfig = daoConfigMap.get(UserAlbumPhotoLocalDao.class).clone();
        userAlbumPhotoLocalDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config when it is constructed.
        conversationEntityDao = new ConversationEntityDao(conversationEntityDaoConfig, this);
        latencyDBEntityDao = new LatencyDBEntityDao(latencyDBEntityDaoConfig, this);
        logsDao = new LogsDao(logsDaoConfig, this);
        muiltiPartDBEntityDao = new MuiltiPartDBEntityDao(muiltiPartDBEntityDaoConfig, this);
        myRecordingsDao = new MyRecordingsDao(myRecordingsDaoConfig, this);
        recentPlaylistDao = new RecentPlaylistDao(recentPlaylistDaoConfig, this);
        requestMessageEntityDao = new RequestMessageEntityDao(requestMessageEntityDaoConfig, this);
        smCompressControllerDBEntryDao = new SMCompressControllerDBEntryDao(smCompressControllerDBEntryDaoConfig, this);
        songDataEntityDao = new SongDataEntityDao(songDataEntityDaoConfig, this);
        userAlbumPhotoLocalDao = new UserAlbumPhotoLocalDao(userAlbumPhotoLocalDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);

        // Registration is keyed by entity class, and several entity classes differ from their DAO
        // names: ConversationEntityDao serves ChatGroupEntity, MuiltiPartDBEntityDao serves
        // MultiPartUploadEntity, UserAlbumPhotoLocalDao serves PhotoLocal and UserInfoEntityDao
        // serves UserEntity.
        registerDao(ChatGroupEntity.class, conversationEntityDao);
        registerDao(LatencyDBEntity.class, latencyDBEntityDao);
        registerDao(LogsEntity.class, logsDao);
        registerDao(MultiPartUploadEntity.class, muiltiPartDBEntityDao);
        registerDao(MyRecordings.class, myRecordingsDao);
        registerDao(RecentPlaylist.class, recentPlaylistDao);
        registerDao(RequestMessageEntity.class, requestMessageEntityDao);
        registerDao(SMCompressControllerDBEntry.class, smCompressControllerDBEntryDao);
        registerDao(SongDataEntity.class, songDataEntityDao);
        registerDao(PhotoLocal.class, userAlbumPhotoLocalDao);
        registerDao(UserEntity.class, userInfoEntityDao);
    }
    
    /**
     * Returns the DAO built in the constructor, the same instance on every call; the other getters
     * below work the same way.
     */
    public ConversationEntityDao getConversationEntityDao() {
        return conversationEntityDao;
    }

    public LatencyDBEntityDao getLatencyDBEntityDao() {
        return latencyDBEntityDao;
    }

    public LogsDao getLogsDao() {
        return logsDao;
    }

    public MuiltiPartDBEntityDao getMuiltiPartDBEntityDao() {
        return muiltiPartDBEntityDao;
    }

    public MyRecordingsDao getMyRecordingsDao() {
        return myRecordingsDao;
    }

    public RecentPlaylistDao getRecentPlaylistDao() {
        return recentPlaylistDao;
    }

    public RequestMessageEntityDao getRequestMessageEntityDao() {
        return requestMessageEntityDao;
    }

    public SMCompressControllerDBEntryDao getSMCompressControllerDBEntryDao() {
        return smCompressControllerDBEntryDao;
    }

    public SongDataEntityDao getSongDataEntityDao() {
        return songDataEntityDao;
    }

    public UserAlbumPhotoLocalDao getUserAlbumPhotoLocalDao() {
        return userAlbumPhotoLocalDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

}
