package com.lorrenia.chatlib;

import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.quasato.RequestMessageEntity;
import com.lorrenia.quasato.RequestMessageEntityDao;

import java.util.List;

/**
 * The chat requests kept on this device, per owner (the signed-in user's IM id): a request is
 * stored once under its key, newest first when read.
 */
public final class ChatRequestCacheManager {

    public static final Companion Companion = new Companion();

    private static final ChatRequestCacheManager INSTANCE = new ChatRequestCacheManager();

    public static final class Companion {
        private Companion() {
        }

        public ChatRequestCacheManager getInstance() {
            return INSTANCE;
        }
    }

    private ChatRequestCacheManager() {
    }

    private RequestMessageEntityDao dao() {
        return DatabaseManager.instance.daoSession().getRequestMessageEntityDao();
    }

    public synchronized List<RequestMessageEntity> loadRequests(String ownerId) {
        return dao().queryBuilder().where(RequestMessageEntityDao.Properties.OwnerId.eq(ownerId))
                .orderDesc(RequestMessageEntityDao.Properties.Time).list();
    }

    /** Stores the requests; one already stored under the same owner and key is replaced. */
    public synchronized void saveRequests(List<RequestMessageEntity> requests) {
        for (RequestMessageEntity request : requests) {
            dao().queryBuilder().where(RequestMessageEntityDao.Properties.OwnerId.eq(request.getOwnerId()),
                    RequestMessageEntityDao.Properties.Key.eq(request.getKey())).buildDelete().executeDeleteWithoutDetachingEntities();
            dao().insert(request);
        }
    }

    /** Marks the signed-in user's requests read. */
    public synchronized void markAllRead() {
        List<RequestMessageEntity> requests = loadRequests(ChatManager.getInstance().getImId());
        for (RequestMessageEntity request : requests) {
            request.setRead(true);
        }
        dao().updateInTx(requests);
    }
}
