/*
 * Keeps two in-memory LRU caches of server beans, users keyed by IM id and groups by group id, and
 * feeds them into the shared ConversationInfoManager, which persists entities and answers lookups
 * made for the Rong UI. updateSelfId must run first: it hands the listener and provider to the
 * manager once, and it clears both caches when the account id changes. Until that first call,
 * getRongUserInfo and getRongGroup return null. Network fetches cache every returned bean and post
 * it to the manager's worker thread, and the manager's callbacks come back through
 * conversationListener as EventBus posts.
 */
package com.lorrenia.chatlib.cache;

import android.net.Uri;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.lorrenia.chatlib.network.ApiServiceProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.GsonProvider;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.UserEntity;
import com.lorrenia.quasato.chatinterfacelib.ChatIdUtils;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean;
import com.lorrenia.quasato.ChatGroupEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Caches chat user and group details and converts the cached entities
 * into Rong IM user and group models.
 */
public final class ChatCacheManager {

    /**
     * Created on first access and set by the first updateSelfId call; isInitialized reads it to
     * gate the Rong lookups.
     */
    private final Lazy initialized = LazyKt.lazy((InitializedFlagFactory.INSTANCE));

    /**
     * LRU of ChatUserBean keyed by IM id, capped at 256 entries; cacheUserBean and
     * convertToUserEntity write to it.
     */
    private final Lazy userBeanCache = LazyKt.lazy((UserBeanCacheFactory.INSTANCE));

    /**
     * LRU of GroupDetailBean keyed by group id, capped at 128 entries; only cacheGroupDetail
     * writes to it.
     */
    private final Lazy groupBeanCache = LazyKt.lazy(GroupBeanCacheFactory.INSTANCE);

    /**
     * Resolves through ConversationManagerFactory to the ConversationInfoManager singleton.
     */
    private final Lazy chatCacheManager = LazyKt.lazy(ConversationManagerFactory.INSTANCE);

    /**
     * Account the caches belong to; it is null until the first updateSelfId call, so that call
     * always takes the clearing branch.
     */
    private String currentSelfId;

    /**
     * Turns manager callbacks into Rong models and posts them on EventBus. Only GROUP
     * conversations are posted, and users without an IM id are dropped.
     */
    private final InfoUpdateListener conversationListener = new InfoUpdateListener() {
        // ConversationInfoManager calls this from handleMessage, so the conversion and the
        // EventBus post run on its worker thread.
        @Override
        public void onUserUpdated(UserEntity info) {
            UserInfo userInfo = convertToUserInfo(info);
            if (userInfo != null) {
                EventBus.getInstance().post(userInfo);
            }
        }

        @Override
        public void onConversationUpdated(ChatGroupEntity info) {
            // The type is compared with the enum name, the same string that cacheGroupDetail
            // stores and getRongGroup queries.
            if (info != null && Conversation.ConversationType.GROUP.name().equals(info.getType())) {
                Group groupInfo = convertToGroup(info);
                if (groupInfo != null) {
                    EventBus.getInstance().post(groupInfo);
                }
            }
        }
    };

    /**
     * Fallback that the manager calls on its worker thread when the database has no row. Both
     * methods start a network fetch through TaskExecutor and return null at once. The fetched bean
     * reaches the manager later as an update message, through cacheGroupDetail or cacheUserBean.
     */
    private final InfoProvider infoProvider = new InfoProvider() {
        @Override
        public ChatGroupEntity fetchConversation(final String groupId, final String type) {
            TaskExecutor.post(new Runnable() {
                @Override
                public final void run() {
                    // The callbacks can stay empty because the doOnNext step in fetchGroupDetail
                    // already does the caching; subscribing is what starts the request.
                    fetchGroupDetail(groupId).subscribe(new ApiObserver<GroupDetailBean>() {
                        @Override
                        public void onSuccess(GroupDetailBean model) {
                        }

                        @Override
                        public void onFailure(int code, String message) {
                        }

                        @Override
                        public void onNetworkError() {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }
            });
            return null;
        }

        @Override
        public UserEntity fetchUserInfo(final String userId) {
            TaskExecutor.post(new Runnable() {
                @Override
                public final void run() {
                    // Same pattern: the map step in fetchUserBean caches every returned user.
                    fetchUserBean(userId).subscribe(new ApiObserver<ChatUserBean>() {
                        @Override
                        public void onSuccess(ChatUserBean model) {

                        }

                        @Override
                        public void onFailure(int code, String message) {
                        }

                        @Override
                        public void onNetworkError() {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }
            });
            return null;
        }
    };

    /**
     * Holds the single ChatCacheManager, which is created when this holder class is first loaded
     * through Companion.getInstance.
     */
    private static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();

        private static ChatCacheManager instance = new ChatCacheManager();

        public final ChatCacheManager getInstance() {
            return instance;
        }
    }

    private ChatCacheManager() {
    }

    /**
     * Only the first call hands the listener and provider to the manager, because compareAndSet
     * succeeds once; later calls only compare ids. For example, "a" then "a" keeps the caches, and
     * a later "b" empties them. A null id after "a" also empties them and stores null.
     */
    public void updateSelfId(String selfId) {
        if (getInitialized().compareAndSet(false, true)) {
            getChatCacheManager().initialize(conversationListener, infoProvider);
        }
        if (currentSelfId == null || !currentSelfId.equals(selfId)) {
            // 账号发生了变化，则此时把目前缓存的所有内容都进行清空。
            getUserBeanCache().evictAll();
            // Only this class's two LRUs are cleared; the manager's caches and database rows are
            // kept.
            getGroupBeanCache().evictAll();
            currentSelfId = selfId;
        }
    }

    /**
     * A null IM id is treated as "". On a miss this returns null, and a later EventBus post
     * delivers the user.
     */
    public UserInfo getRongUserInfo(String userImId) {
        if (isInitialized()) {
            // The manager is queried by the id that ChatIdUtils.toUserId returns, not by the raw
            // IM id.
            String userId = ChatIdUtils.toUserId(userImId == null ? "" : userImId);
            UserEntity info = getChatCacheManager().getUserInfo(userId);
            return convertToUserInfo(info);
        } else {
            return null;
        }
    }

    /**
     * A miss returns null and queues a database or provider lookup in the manager; if that finds
     * the group, it is posted as a Group on EventBus.
     */
    public Group getRongGroup(String groupId) {
        if (isInitialized()) {
            ChatGroupEntity conversationEntry = getChatCacheManager().getConversation(groupId, Conversation.ConversationType.GROUP.name());
            return convertToGroup(conversationEntry);
        } else {
            return null;
        }
    }

    /**
     * Reads only the in-memory LRU and never fetches; an empty or null id gives null.
     */
    public ChatUserBean getCachedUserBean(String imId) {
        if (TextUtils.isEmpty(imId)) {
            return null;
        }
        return getUserBeanCache().get(imId);
    }

    public GroupDetailBean getCachedGroupBean(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return getGroupBeanCache().get(groupId);
    }

    /**
     * Null beans are ignored. The profile image is set to "" before the bean is cached and pushed.
     * The manager then persists the bean and notifies listeners only if it differs from its cached
     * copy.
     */
    public void cacheUserBean(ChatUserBean bean) {
        if (bean != null) {
            if (bean.getProfileImage() == null) {
                bean.setProfileImage("");
            }
            getUserBeanCache().put(bean.getImId(), bean);
            pushUserToIm(bean);
        }
    }

    /**
     * Builds a GROUP conversation from the bean, caches the bean by group id and queues the
     * conversation in the manager. Member ids are stored as JSON only when the list is non-null
     * and non-empty. For example, members "7" and "9" give ["7","9"], while an empty list leaves
     * the field unset.
     */
    public void cacheGroupDetail(GroupDetailBean groupDetailBean) {
        ChatGroupEntity conversation = new ChatGroupEntity();
        conversation.setTargetId(groupDetailBean.groupId);
        conversation.setType(Conversation.ConversationType.GROUP.name());
        conversation.setAvatar(groupDetailBean.image);
        conversation.setName(groupDetailBean.groupName);

        List<String> memberIds = null;
        List<ChatUserBean> members = groupDetailBean.members;
        if (members != null) {
            memberIds = new ArrayList<>(members.size());
            for (ChatUserBean member : members) {
                memberIds.add(member.getId());
            }
        }
        if (MiscExtKt.orFalse(memberIds != null ? Boolean.valueOf(!memberIds.isEmpty()) : null)) {
            conversation.setMembersIdJson(GsonProvider.getGson().toJson(memberIds));
        }

        getGroupBeanCache().put(groupDetailBean.groupId, groupDetailBean);
        saveConversation(conversation);
    }

    /**
     * A null or blank id fails at once without a request. The API gets a one-element list, and the
     * map step caches every user in the response before emitting the first.
     */
    public Observable<ChatUserBean> fetchUserBean(final String userId) {
        if (userId == null || StringsKt.isBlank(userId)) {
            return Observable.error(new Exception("user id is null or empty"));
        }

        return ApiServiceProvider.INSTANCE.getAPI().getUserInfo(CollectionsKt.listOf(userId)).map(new Function() {
            @Override
            public Object apply(Object response) {
                return cacheAll((List) response);
            }

            public final ChatUserBean cacheAll(List list) {
                for (Object item : list) {
                    ChatUserBean bean = (ChatUserBean) item;
                    cacheUserBean(bean);
                }
                // An empty response makes get(0) throw, and RxJava delivers that as an error to
                // the subscriber.
                return (ChatUserBean) list.get(0);
            }
        }).compose(CacheTransformers.getIoToMainTransformer());
    }

    /**
     * A null or blank id fails at once. Because doOnNext caches each detail as it passes, any
     * subscriber fills the group LRU and the manager, even one with empty callbacks.
     */
    public Observable<GroupDetailBean> fetchGroupDetail(final String groupId) {
        if (groupId == null || StringsKt.isBlank(groupId)) {
            return Observable.error(new Exception("group id is null or empty"));
        }

        return ApiServiceProvider.INSTANCE.getAPI().getGroupDetail(groupId).doOnNext(new Consumer() {
            @Override
            public void accept(Object detail) {
                handleDetail((GroupDetailBean) detail);
            }

            public final void handleDetail(GroupDetailBean groupDetailBean) {
                cacheGroupDetail(groupDetailBean);
            }
        }).compose(CacheTransformers.getIoToMainTransformer());
    }

    /**
     * Only queues the entity; the database write and the listener call happen later on the
     * manager's worker thread.
     */
    public void pushUserToIm(ChatUserBean bean) {
        getChatCacheManager().postUserInfoUpdate(convertToUserEntity(bean));
    }

    public void saveConversation(ChatGroupEntity entity) {
        getChatCacheManager().postConversationUpdate(entity);
    }

    private final boolean isInitialized() {
        return getInitialized().get();
    }

    /**
     * Rong needs an IM id, so an entity without one gives null; a null avatar becomes
     * Uri.parse(""), not a null Uri.
     */
    private final UserInfo convertToUserInfo(UserEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getImId())) {
            return null;
        }
        return new UserInfo(entity.getImId(), entity.getStageName(), Uri.parse(entity.getAvatar() != null ? entity.getAvatar() : ""));
    }

    /**
     * Same rules as convertToUserInfo, based on the target id.
     */
    private final Group convertToGroup(ChatGroupEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getTargetId())) {
            return null;
        }
        return new Group(entity.getTargetId(), entity.getName(), Uri.parse(entity.getAvatar() != null ? entity.getAvatar() : ""));
    }

    /**
     * Repeats the image default and the LRU put so that a direct pushUserToIm call still fills the
     * user cache. When called through cacheUserBean, these steps run a second time with the same
     * result.
     */
    private final UserEntity convertToUserEntity(ChatUserBean bean) {
        if (bean.getProfileImage() == null) {
            bean.setProfileImage("");
        }
        getUserBeanCache().put(bean.getImId(), bean);

        UserEntity info = new UserEntity();
        try {
            // A null or non-numeric id leaves the entity id unset; the exception is swallowed so
            // that the IM fields are still copied.
            info.setId(Long.parseLong(bean.getId()));
        } catch (Exception ignored) {
        }
        info.setImId(bean.getImId());
        info.setAvatar(bean.getProfileImage());
        info.setVerified(bean.isVerified());
        info.setStageName(bean.getStageName());
        return info;
    }

    /**
     * Each getter below forces its Lazy on first use; the cast matches the type that the matching
     * factory creates.
     */
    private final AtomicBoolean getInitialized() {
        Lazy lazy = this.initialized;
        return (AtomicBoolean) lazy.getValue();
    }

    private final LruCache<String, ChatUserBean> getUserBeanCache() {
        Lazy lazy = this.userBeanCache;
        return (LruCache) lazy.getValue();
    }

    private final LruCache<String, GroupDetailBean> getGroupBeanCache() {
        Lazy lazy = this.groupBeanCache;
        return (LruCache) lazy.getValue();
    }

    private final ConversationInfoManager getChatCacheManager() {
        Lazy lazy = this.chatCacheManager;
        return (ConversationInfoManager) lazy.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public final synchronized ChatCacheManager getInstance() {
            return ChatCacheManager.SingletonHolder.INSTANCE.getInstance();
        }
    }

    public static final Companion Companion = new Companion();

}
