/*
 * Keeps the member list of one room up to date from incremental sync packets. Each packet is
 * parsed as IncrSyncRoomUsers, and dispatchPacket sends it to a handler by update type. The
 * handlers edit userMap, keyed by uid, and mostly hand the listener the matching UserInfoCache
 * object when one exists. sortUsers rebuilds sortedUsers from the map, ordered by descending
 * score, under the instance lock. That happens in onSyncComplete and whenever a UidListEvent
 * copies fresh profile data into members; getUserList returns copies of that sorted list.
 */
package com.lorrenia.quasato.online.smgateway.room;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.general.event.UidListEvent;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncData;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomUsers;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 房间成员列表数据
 */
public class UserListSource extends VersionedIncrSync {
    private static final String TAG = UserListSource.class.getSimpleName();
    /**
     * Live members keyed by uid; the handlers change this map, and it reaches sortedUsers only
     * when sortUsers runs.
     */
    private ConcurrentHashMap<Long, UserInfo> userMap = new ConcurrentHashMap<>();
    /**
     * Snapshot of userMap ordered by score; read and rebuilt only while holding this object's
     * lock.
     */
    private List<UserInfo> sortedUsers = new ArrayList<>();
    /**
     * Scratch buffer used only inside sortUsers and left empty between calls.
     */
    private List<UserInfo> pendingUsers = new LinkedList<>();
    private UserListListener listener;
    private LogRecordHandler logRecordHandler;
    /**
     * Orders by descending score, so users scoring 9 and 5 come out 9 then 5; equal scores return
     * 0, so sorting keeps their existing relative order.
     */
    private Comparator<UserInfo> userComparator = (user1, user2) -> {
        if (user2.score > user1.score) return 1;
        if (user2.score < user1.score) return -1;
        return 0;
    };
    /**
     * Holds the UidListEvent subscription so requestSync can dispose it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public UserListSource(long roomId, boolean isLive) {
        super(roomId, isLive);
        // On the single-thread scheduler, copies profile fields from UserInfoCache into members
        // already in userMap, then re-sorts.
        disposables.add(EventBus.getInstance()
                .observe(UidListEvent.class)
                .observeOn(io.reactivex.schedulers.Schedulers.single())
                .subscribe(userDataLoadEvent -> {
                    LogUtils2.log(TAG, "load users data success: " + userDataLoadEvent.uids);
                    LogUtils2.log(TAG, "start time " + System.currentTimeMillis());
                    // An empty uid list skips both the field copy and the re-sort.
                    if (userDataLoadEvent.uids.size() > 0) {
                        for (Long uid : userDataLoadEvent.uids) {
                            UserInfo userInfo = userMap.get(uid);
                            UserInfo userDataInfo = UserInfoCache.getInstance().getUser(uid);

                            // Uids that are not members, or that have no cached entry, are skipped
                            // and keep their current fields.
                            if (userInfo != null && userDataInfo != null) {
                                userInfo.nickName = userDataInfo.nickName;
                                userInfo.profile_image = userDataInfo.profile_image;
                                userInfo.followState = userDataInfo.followState;
                                userInfo.isVip = userDataInfo.isVip;
                                userInfo.vipLevel = userDataInfo.vipLevel;
                                userInfo.level = userDataInfo.level;
                                userInfo.extraBean.verifiedInfo = userDataInfo.extraBean.verifiedInfo;
                                userInfo.extraBean.portraitPendantInfo = userDataInfo.extraBean.portraitPendantInfo;
                            }
                        }
                        // Sorts once after the whole batch, not once per uid.
                        sortUsers();
                    }
                    LogUtils2.log(TAG, "end time " + System.currentTimeMillis());
                }));
    }

    /**
     * Drops the listener, empties all three lists and disposes the event subscription, so later
     * UidListEvents no longer refresh members.
     */
    public void requestSync() {
        listener = null;
        // Same lock as sortUsers and getUserList, so no sort or copy sees the lists half cleared.
        synchronized (this) {
            pendingUsers.clear();
            userMap.clear();
            sortedUsers.clear();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    protected String getSourceName() {
        return "user_list_source";
    }

    @Override
    protected IncrSyncData parsePacketData(String updateType, byte[] data) throws InvalidProtocolBufferException {
        // The update type is ignored; every packet is parsed with the same room-users format.
        return new IncrSyncRoomUsers(data);
    }

    @Override
    protected void dispatchPacket(String updateType, IncrSyncData packetData) {
        // Each known update type goes to one handler and returns; packetData is cast without a
        // check.
        switch (updateType) {
            case "init":
                handleUserInit((IncrSyncRoomUsers) packetData);
                return;
            case "user_num":
                handleUserNumChange((IncrSyncRoomUsers) packetData);
                return;
            case "user_score":
                handleUserScoreChange((IncrSyncRoomUsers) packetData);
                return;
            case "user_role":
                handleUserRoleChange((IncrSyncRoomUsers) packetData);
                return;
            case "user_kick":
                handleUserKick((IncrSyncRoomUsers) packetData);
                return;
            case "user_extra":
                handleUserExtraChange((IncrSyncRoomUsers) packetData);
                return;
            // Unknown update types are dropped without effect.
            default:
        }
    }

    // 加入当前用户信息
    private void addSelfUser() {
        // A NullPointerException raised while building or caching the current user is printed, and
        // that user is then absent from the list.
        try {
            UserModel userModel = UserManager.INSTANCE.getCurrentUser();
            if (userModel != null) {
                UserInfo userInfo = UserInfo.parseFromUserModel(userModel);
                // The current user is stored with followState 0, which differs from the -1 that
                // mergeUser treats as "keep the existing state".
                userInfo.followState = 0;
                userMap.put(userInfo.uid, userInfo);
                UserInfoCache.getInstance().cacheUser(userInfo.uid, userInfo);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts into userMap and returns the instance that is stored there, so callers should use
     * the result, not their argument.
     */
    private UserInfo mergeUser(UserInfo userInfo) {
        UserInfo srcUserInfo = userMap.get(userInfo.uid);
        if (srcUserInfo != null) {
            // Profile fields are overwritten only when the incoming nickname is non-empty, so a
            // sparse update keeps the stored profile.
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                srcUserInfo.nickName = userInfo.nickName;
                srcUserInfo.profile_image = UserInfo.getUserProfileImageLocal(userInfo, true);
                srcUserInfo.isVip = userInfo.isVip;
                srcUserInfo.vipLevel = userInfo.vipLevel;
                srcUserInfo.level = userInfo.level;
                srcUserInfo.enterEffectLevel = userInfo.enterEffectLevel;
                srcUserInfo.vip_type = userInfo.vip_type;
            }
            if (!TextUtils.isEmpty(userInfo.extra)) {
                srcUserInfo.extra = userInfo.extra;
            }
            if (userInfo.extraBean.horse != null) {
                srcUserInfo.extraBean.horse = userInfo.extraBean.horse;
            }
            if (userInfo.extraBean.verifiedInfo != null) {
                srcUserInfo.extraBean.verifiedInfo = userInfo.extraBean.verifiedInfo;
            }
            if (userInfo.extraBean.portraitPendantInfo != null) {
                srcUserInfo.extraBean.portraitPendantInfo = userInfo.extraBean.portraitPendantInfo;
            }
            if (userInfo.roles != null) {
                srcUserInfo.roles = userInfo.roles;
            }
            // Score is always overwritten, even by an update that carries no profile.
            srcUserInfo.score = userInfo.score;
            // A followState of -1 keeps the stored value.
            if(userInfo.followState != -1){
                srcUserInfo.followState = userInfo.followState;
            }
            userMap.put(srcUserInfo.uid, srcUserInfo);
        } else {
            // A new uid stores the incoming object itself, with only its profile image resolved
            // first.
            userInfo.profile_image = UserInfo.getUserProfileImageLocal(userInfo, true);
            userMap.put(userInfo.uid, userInfo);
            srcUserInfo = userInfo;
        }
        return srcUserInfo;
    }

    /**
     * 初始化用户
     */

    private void handleUserInit(IncrSyncRoomUsers incrSyncRoomUsers) {
        LogUtils2.log(TAG, "onUserInit");
        AppLogger.log(TAG, "onUserInit");
        if (logRecordHandler != null) logRecordHandler.onReset();
        // Only userMap is reset; sortedUsers keeps the previous order until the next sortUsers.
        userMap.clear();
        // The current user is inserted first, so if the packet also lists it, mergeUser merges
        // into that entry instead of adding a second one.
        if (!UserManager.INSTANCE.isAnonymous()) {
            addSelfUser();
        }
        if (incrSyncRoomUsers.addUsers != null && incrSyncRoomUsers.addUsers.size() > 0) {
            for (UserInfo userInfo : incrSyncRoomUsers.addUsers) {
                // A known uid is merged into the cache and takes the cached followState, so a
                // reconnect keeps who the user follows; an unknown uid is cached as received.
                if (UserInfoCache.getInstance().hasUser(userInfo.uid)) {
                    //merge cached user
                    UserInfo userDataInfo = UserInfoCache.getInstance().mergeUser(userInfo);
                    //keep former follow state
                    userInfo.followState = userDataInfo.followState;
                } else {
                    UserInfoCache.getInstance().cacheUser(userInfo.uid, userInfo);
                }
                mergeUser(userInfo);
            }
        }
        // Called after userMap is filled, before any sort.
        if (listener != null) listener.onInitialized();
    }

    /**
     * 用户进出通知
     */
    private void handleUserNumChange(IncrSyncRoomUsers incrSyncRoomUsers) {
        LogUtils2.log(TAG, "onUserNumChange");
        AppLogger.log(TAG, "onUserNumChange");
        // Removals run before additions, so a uid in both lists of one packet ends up present.
        if (incrSyncRoomUsers.removeUsers != null && incrSyncRoomUsers.removeUsers.size() > 0) {
            List<UserInfo> removeUserList = new ArrayList<>();
            for (UserInfo userInfo : incrSyncRoomUsers.removeUsers) {
                // Uids that are not members produce no entry in the removed list.
                if (userMap.containsKey(userInfo.uid)) {
                    userMap.remove(userInfo.uid);
                    // Reports the cached object when there is one, matching the objects earlier
                    // callbacks received.
                    UserInfo userDataInfo = UserInfoCache.getInstance().getUser(userInfo.uid);
                    if (userDataInfo != null) {
                        removeUserList.add(userDataInfo);
                    } else {
                        removeUserList.add(userInfo);
                    }
                }
            }
            if (listener != null) listener.onUsersRemoved(removeUserList);
        }
        if (incrSyncRoomUsers.addUsers != null && incrSyncRoomUsers.addUsers.size() > 0) {
            List<UserInfo> addUserIds = new ArrayList<>();
            for (UserInfo userInfo : incrSyncRoomUsers.addUsers) {
                if (UserInfoCache.getInstance().hasUser(userInfo.uid)) {
                    //merge cached user
                    UserInfo userDataInfo = UserInfoCache.getInstance().mergeUser(userInfo);
                    //keep former follow state
                    userInfo.followState = userDataInfo.followState;
                } else {
                    UserInfoCache.getInstance().cacheUser(userInfo.uid, userInfo);
                }
                // Keeps the userMap instance so the listener gets the same object the list holds.
                userInfo = mergeUser(userInfo);
                addUserIds.add(userInfo);
                LogUtils2.log(TAG, "addUser: " + userInfo.nickName);
            }
            if (listener != null) listener.onUsersAdded(addUserIds);
        }
    }

    /**
     * 用户积分更新通知
     */
    private void handleUserScoreChange(IncrSyncRoomUsers incrSyncRoomUsers) {
        LogUtils2.log(TAG, "onUserScoreChange");
        AppLogger.log(TAG, "onUserScoreChange");
        // Only the stored score changes; no listener call and no re-sort follows, so the order
        // updates at the next sortUsers.
        if (incrSyncRoomUsers.addUsers != null && incrSyncRoomUsers.addUsers.size() > 0) {
            for (UserInfo userInfo : incrSyncRoomUsers.addUsers) {
                if (userMap.containsKey(userInfo.uid)) {
                    UserInfo userData = userMap.get(userInfo.uid);
                    userData.score = userInfo.score;
                    userMap.put(userInfo.uid, userData);
                }
            }
        }
    }

    /**
     * 用户身份更新通知
     */
    private void handleUserRoleChange(IncrSyncRoomUsers incrSyncRoomUsers) {
        LogUtils2.log(TAG, "onUserRoleChange");
        AppLogger.log(TAG, "onUserRoleChange");
        if (incrSyncRoomUsers.addUsers != null && incrSyncRoomUsers.addUsers.size() > 0) {
            List<UserInfo> userList = new ArrayList<>();
            for (UserInfo userInfo : incrSyncRoomUsers.addUsers) {
                // Role updates for non-members are ignored.
                if (userMap.containsKey(userInfo.uid)) {
                    UserInfo userData = userMap.get(userInfo.uid);
                    userData.roles = userInfo.roles;
                    userMap.put(userInfo.uid, userData);

                    UserInfo userDataInfo = UserInfoCache.getInstance().getUser(userInfo.uid);
                    if (userDataInfo != null) {
                        // Roles are also written into the cached copy, so the listener and later
                        // cache reads agree.
                        userDataInfo.roles = userInfo.roles;
                        userList.add(userDataInfo);
                    } else {
                        userList.add(userData);
                    }
                }
            }
            if (listener != null) listener.onRolesChanged(userList);
        }
    }

    /**
     * 用户extra更新通知
     */
    private void handleUserExtraChange(IncrSyncRoomUsers incrSyncRoomUsers) {
        LogUtils2.log(TAG, "onUserExtraChange");
        AppLogger.log(TAG, "onUserExtraChange");
        if (incrSyncRoomUsers.addUsers != null && incrSyncRoomUsers.addUsers.size() > 0) {
            List<UserInfo> userList = new ArrayList<>();
            for (UserInfo userInfo : incrSyncRoomUsers.addUsers) {
                if (userMap.containsKey(userInfo.uid)) {
                    UserInfo userData = userMap.get(userInfo.uid);
                    // The whole extraBean reference is replaced, not merged field by field, and
                    // the same object ends up shared by the map entry and the cached user.
                    userData.extraBean = userInfo.extraBean;
                    userMap.put(userInfo.uid, userData);
                    UserInfo userDataInfo = UserInfoCache.getInstance().getUser(userInfo.uid);
                    if (userDataInfo != null) {
                        userDataInfo.extraBean = userInfo.extraBean;
                        // Passes the cached object to the cache's mergeUser after its extraBean
                        // has been changed.
                        UserInfoCache.getInstance().mergeUser(userDataInfo);
                        userList.add(userDataInfo);
                    } else {
                        userList.add(userData);
                    }
                }
            }
            if (listener != null) listener.onExtrasChanged(userList);
        }
    }

    /**
     * 剔除用户
     */
    private void handleUserKick(IncrSyncRoomUsers incrSyncRoomUsers) {
        LogUtils2.log(TAG, "onUserKick");
        AppLogger.log(TAG, "onUserKick");
        // Same flow as removals in handleUserNumChange, reported through onUsersKicked instead.
        if (incrSyncRoomUsers.removeUsers != null && incrSyncRoomUsers.removeUsers.size() > 0) {
            List<UserInfo> kickUserList = new ArrayList<>();
            for (UserInfo userInfo : incrSyncRoomUsers.removeUsers) {
                if (userMap.containsKey(userInfo.uid)) {
                    userMap.remove(userInfo.uid);
                    UserInfo userDataInfo = UserInfoCache.getInstance().getUser(userInfo.uid);
                    if (userDataInfo != null) {
                        kickUserList.add(userDataInfo);
                    } else {
                        kickUserList.add(userInfo);
                    }
                }
            }
            if (listener != null) listener.onUsersKicked(kickUserList);
        }
    }

    @Override
    protected void onSyncComplete() {
        // Sorts before notifying, so onUsersSynced receives the score order.
        sortUsers();
        AppLogger.log(TAG, "onSyncComplete");
        // The listener gets its own copy of the list, so changing it does not touch sortedUsers.
        if (listener != null) listener.onUsersSynced(getUserList());

        if (sortedUsers != null) {
            // Users with no profile image are queued in UserInfoCache before checkUserData runs.
            for (UserInfo userInfo : getUserList()) {
                if (TextUtils.isEmpty(userInfo.profile_image)) {
                    UserInfoCache.getInstance().addUser(userInfo);
                }
            }
        }
        UserInfoCache.getInstance().checkUserData(true);
    }

    private void sortUsers() {
        LogUtils2.log("SortUserList", "start");
        long startTime = System.currentTimeMillis();

        // Builds the order in pendingUsers and only then replaces sortedUsers, all under the lock,
        // so getUserList never returns a half-built list.
        synchronized (this) {
            pendingUsers.addAll(userMap.values());
            Collections.sort(pendingUsers, userComparator);
            sortedUsers.clear();
            sortedUsers.addAll(pendingUsers);
            pendingUsers.clear();
        }

        AppLogger.logFormat(TAG, "sortUserList size: %d", sortedUsers.size());

        LogUtils2.log("SortUserList", "end use time: " + (System.currentTimeMillis() - startTime));
    }

    public synchronized List<UserInfo> getUserList() {
        // ArrayList.clone is shallow: the list is new, but the UserInfo objects are the same ones
        // held in userMap.
        return (List<UserInfo>) ((ArrayList) sortedUsers).clone();
    }

    /**
     * Set to null by requestSync; every handler checks for null before calling.
     */
    public void setListener(UserListListener listener) {
        this.listener = listener;
    }

    public void setLogRecordHandler(LogRecordHandler logRecordHandler) {
        this.logRecordHandler = logRecordHandler;
    }

    /**
     * Receives lists built by the handlers; except for onUsersSynced, entries may be UserInfoCache
     * objects rather than the list's own objects.
     */
    public interface UserListListener {
        void onInitialized();

        void onUsersAdded(List<UserInfo> userInfos);

        void onUsersRemoved(List<UserInfo> userInfos);

        void onRolesChanged(List<UserInfo> userInfos);

        void onUsersKicked(List<UserInfo> userInfos);

        void onExtrasChanged(List<UserInfo> userInfos);

        void onUsersSynced(List<UserInfo> userInfos);
    }

    /**
     * onReset is called at the start of each init packet, before userMap is cleared.
     */
    public interface LogRecordHandler {
        void onReset();
    }


}
