/*
 * Two-level store for user and conversation entities: in-memory LRUs sit in front of greenDAO
 * tables, and one HandlerThread does every database read and write and every listener callback. A
 * lookup from any thread reads the LRU and, on a miss, queues a query message; pendingRequests
 * keeps duplicate queries from being queued. Update messages cache, persist and notify only when
 * the entity differs from the cached one. When the database has no row, the InfoProvider is asked.
 * initialize sets the listener and provider; before it runs, misses are still queried but nobody
 * is notified.
 */
package com.lorrenia.chatlib.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.quasato.ConversationEntityDao;
import com.lorrenia.quasato.UserInfoEntityDao;
import com.lorrenia.quasato.UserEntity;
import com.lorrenia.quasato.ChatGroupEntity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.greendao.query.WhereCondition;

public class ConversationInfoManager implements Handler.Callback {

    /**
     * Makes the first initialize call the only one that sets the listener and provider.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    // Keys of lookups that are already queued on the worker thread.
    private LruCache<String, String> pendingRequests = new LruCache<>(64);

    /**
     * Both are null until initialize runs; handleMessage checks each for null before use.
     */
    private InfoUpdateListener listener;
    private InfoProvider provider;

    /**
     * Users are keyed by getIdString() and conversations by "conversation_<type>_<targetId>"; for
     * example, GROUP and "g1" give "conversation_GROUP_g1".
     */
    private final LruCache<String, UserEntity> userInfoCache = new LruCache<>(256);
    private final LruCache<String, ChatGroupEntity> conversationCache = new LruCache<>(128);

    private final UserInfoEntityDao userInfoDao = DatabaseManager.instance.daoSession().getUserInfoEntityDao();
    private final ConversationEntityDao conversationDao = DatabaseManager.instance.daoSession().getConversationEntityDao();

    /**
     * The UPDATE codes carry an entity and the QUERY codes carry a user id or a ConversationKey;
     * EXPIRED_REQUEST is an empty message sent 3000 ms after a miss.
     */
    private final static int UPDATE_USER_INFO = 101;
    private final static int QUERY_USER_INFO = 102;
    private final static int UPDATE_CONVERSATION_INFO = 103;
    private final static int QUERY_CONVERSATION_INFO = 104;
    private static final int EXPIRED_REQUEST = 105;

    /**
     * Created lazily under the class lock on the first getInstance call.
     */
    private static ConversationInfoManager instance;

    public static ConversationInfoManager getInstance() {
        if (instance == null) {
            synchronized (ConversationInfoManager.class) {
                if (instance == null) {
                    instance = new ConversationInfoManager();
                }
            }
        }
        return instance;
    }

    private Handler workHandler;

    /**
     * Starts the dedicated worker thread; its looper calls handleMessage, so messages are handled
     * one at a time in queue order.
     */
    private ConversationInfoManager() {
        HandlerThread workThread = new HandlerThread("ConversationInfoManager");
        workThread.start();
        workHandler = new Handler(workThread.getLooper(), this);
    }

    /**
     * Later calls only log, and the first listener and provider stay in place.
     */
    public void initialize(InfoUpdateListener listener, InfoProvider provider) {
        if (initialized.compareAndSet(false, true)) {
            this.listener = listener;
            this.provider = provider;
        } else {
            Log.d("ConversationInfoManager", "has been init, no need init again");
        }
    }

    /**
     * Null is dropped; otherwise the entity goes to the worker thread and the caller returns at
     * once.
     */
    public void postConversationUpdate(ChatGroupEntity conversation) {
        if (conversation != null) {
            Message message = Message.obtain(workHandler, UPDATE_CONVERSATION_INFO, conversation);
            message.sendToTarget();
        }
    }

    /**
     * Returns the cached entity or null. On a miss, the key goes into pendingRequests before the
     * query is sent, so repeat calls before the result arrives just return null. For example, two
     * calls for "g1" and GROUP send one QUERY_CONVERSATION_INFO. pendingRequests holds 64 keys, so
     * an old key can drop out and be queried again.
     */
    public ChatGroupEntity getConversation(String targetImId, String type) {
        if (TextUtils.isEmpty(targetImId) || TextUtils.isEmpty(type)) {
            return null;
        }
        ConversationKey conversationKey = new ConversationKey(targetImId, type);
        ChatGroupEntity conversation = conversationCache.get(conversationKey.cacheKey());
        if (conversation == null) {
            String cache = pendingRequests.get(conversationKey.cacheKey());
            if (cache == null) {
                pendingRequests.put(conversationKey.cacheKey(), conversationKey.cacheKey());
                Message message = Message.obtain(workHandler, QUERY_CONVERSATION_INFO, conversationKey);
                message.sendToTarget();
                // At most one EXPIRED_REQUEST is waiting at a time.
                if (!workHandler.hasMessages(EXPIRED_REQUEST)) {
                    workHandler.sendEmptyMessageDelayed(EXPIRED_REQUEST, 3000);
                }
            }
        }
        return conversation;
    }

    /**
     * Same miss handling as getConversation; the "user_" prefix keeps user keys distinct from
     * "conversation_" keys in pendingRequests.
     */
    public UserEntity getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        UserEntity info = userInfoCache.get(userId);
        if (info == null) {
            String requestId = userCacheKey(userId);
            String cache = pendingRequests.get(requestId);
            if (cache == null) {
                pendingRequests.put(requestId, requestId);
                Message message = Message.obtain(workHandler, QUERY_USER_INFO, userId);
                message.sendToTarget();
                if (!workHandler.hasMessages(EXPIRED_REQUEST)) {
                    workHandler.sendEmptyMessageDelayed(EXPIRED_REQUEST, 3000);
                }
            }
        }
        return info;
    }

    public void postUserInfoUpdate(UserEntity userInfo) {
        if (userInfo != null) {
            Message message = Message.obtain(workHandler, UPDATE_USER_INFO, userInfo);
            message.sendToTarget();
        }
    }

    /**
     * Runs on the worker thread. Returning false lets Handler also run its own handleMessage after
     * this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_USER_INFO:
                UserEntity userInfo = (UserEntity) msg.obj;
                // put returns the previous value, so an entity equal to the cached one skips the
                // write, the removal of the pending key and the callback.
                UserEntity oldUserInfo = cacheUserInfo(userInfo);
                if (!userInfo.equals(oldUserInfo)) {
                    saveUserInfo(userInfo);
                    pendingRequests.remove(userCacheKey(userInfo.getIdString()));
                    if (listener != null) {
                        listener.onUserUpdated(userInfo);
                    }
                }
                break;
            case UPDATE_CONVERSATION_INFO:
                ChatGroupEntity conversationInfo = (ChatGroupEntity) msg.obj;
                ChatGroupEntity old = cacheConversation(conversationInfo);
                if (!conversationInfo.equals(old)) {
                    saveConversation(conversationInfo);
                    pendingRequests.remove(conversationCacheKey(conversationInfo));
                    if (listener != null) {
                        listener.onConversationUpdated(conversationInfo);
                    }
                }
                break;
            case QUERY_USER_INFO:
                String userId = (String) msg.obj;
                // The database is tried first, then the provider; a provider result is saved
                // before it is cached. ChatCacheManager's provider returns null here, so its user
                // arrives later as UPDATE_USER_INFO, which clears the pending key.
                UserEntity foundUserInfo = loadUserInfo(userId);
                if (foundUserInfo == null && provider != null) {
                    foundUserInfo = provider.fetchUserInfo(userId);
                    if (foundUserInfo != null) {
                        saveUserInfo(foundUserInfo);
                    }
                }
                if (foundUserInfo != null) {
                    cacheUserInfo(foundUserInfo);
                    pendingRequests.remove(userCacheKey(userId));
                    if (listener != null) {
                        listener.onUserUpdated(foundUserInfo);
                    }
                }
                break;
            // Same flow as the user case, for conversations addressed by ConversationKey.
            case QUERY_CONVERSATION_INFO:
                ConversationKey conversationKey = (ConversationKey) msg.obj;
                ChatGroupEntity info = loadConversation(conversationKey);
                if (info == null && provider != null) {
                    info = provider.fetchConversation(conversationKey.targetId, conversationKey.type);
                    if (info != null) {
                        saveConversation(info);
                    }
                }
                if (info != null) {
                    cacheConversation(info);
                    pendingRequests.remove(conversationKey.cacheKey());
                    if (listener != null) {
                        listener.onConversationUpdated(info);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * For example, "42" becomes "user_42".
     */
    private String userCacheKey(String userId) {
        return "user_" + userId;
    }

    private void saveUserInfo(UserEntity info) {
        userInfoDao.insertOrReplaceInTx(info);
    }

    private UserEntity cacheUserInfo(UserEntity info) {
        return userInfoCache.put(info.getIdString(), info);
    }

    private UserEntity loadUserInfo(String userId) {
        // unique() gives null when no row matches, which sends the query on to the provider.
        return (UserEntity) userInfoDao.queryBuilder().where(UserInfoEntityDao.Properties.UserId.eq(userId)).build().unique();
    }

    private void saveConversation(ChatGroupEntity conversation) {
        // dbId gets the same string as the cache key before the insert-or-replace.
        conversation.setDbId(conversationCacheKey(conversation));
        conversationDao.insertOrReplaceInTx(conversation);
    }

    private ChatGroupEntity cacheConversation(ChatGroupEntity conversation) {
        return conversationCache.put(conversationCacheKey(conversation), conversation);
    }

    private ChatGroupEntity loadConversation(ConversationKey key) {
        return (ChatGroupEntity) conversationDao.queryBuilder().where(ConversationEntityDao.Properties.TargetId.eq(key.targetId), ConversationEntityDao.Properties.Type.eq(key.type)).build().unique();
    }

    private String conversationCacheKey(ChatGroupEntity conversation) {
        return buildConversationKey(conversation.getTargetId(), conversation.getType());
    }

    private String buildConversationKey(String groupId, String type) {
        return "conversation_" + type + "_" + groupId;
    }

    /**
     * Carries a conversation query through the message queue; cacheKey equals conversationCacheKey
     * for an entity with the same target and type.
     */
    private class ConversationKey {
        public final String targetId;
        public final String type;

        ConversationKey(String targetId, String type) {
            this.targetId = targetId;
            this.type = type;
        }

        String cacheKey() {
            return buildConversationKey(targetId, type);
        }
    }
}
