/*
 * Keeps one shared cache of user profiles keyed by uid, and also tracks uids whose profile is
 * missing so they can be fetched from the server in batches. A cache miss in get, or a put without
 * a profile image, adds the user to a pending map. checkUserData, or a main-thread timer that
 * fires every ten minutes, then sends up to 100 pending uids to getBatchUserInfo. The answers are
 * merged into the cache, removed from the pending map and announced with a UidListEvent. After
 * each batch another check is chained, so the pending map drains in waves until two failures have
 * been counted; reset stops all of it.
 */
package com.lorrenia.quasato.online.smgateway.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.event.UidListEvent;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.network.HttpClient;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A single instance is reached through getInstance and is created on the first call.
 */
public class UserInfoCache extends KeyValueCache<Long, UserInfo> {
    private static UserInfoCache instance;

    private static final String TAG = UserInfoCache.class.getSimpleName();
    // users whose profile still has to be loaded from the server
    private Map<Long, UserInfo> userInfoCache = new LruHashMap<>(1024);

    /**
     * True from the start of loadUserInfos until onFinish; while it is set, checkUserData(false)
     * starts nothing.
     */
    private boolean loading = false;
    /**
     * Counts failed batches and is set back to 0 by any success; from 2 upward, onFinish stops
     * chaining further checks.
     */
    private int failCount = 0;

    public static UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }
    /**
     * Runs on the main looper: message 1 starts a non-forced check and posts itself again after
     * 600000 ms (10 × 60 × 1000), so once started it repeats until reset. The batch callbacks are
     * also delivered through this handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                checkUserData(false);
                sendEmptyMessageDelayed(1, 10 * 60 * 1000);
            }
        }
    };

    public void startPeriodicCheck() {
        if (handler != null) {
            // Removing any queued message 1 first keeps only one timer chain alive when this is
            // called more than once.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 10 * 60 * 1000);
        }
    }


    private UserInfoCache() {

    }

    public void reset() {
        try {
            if (handler != null) {
                // Passing null removes both the periodic message and any chained startCheckTask
                // posts that onFinish queued.
                handler.removeCallbacksAndMessages(null);
            }
            loading = false;
            if (userInfoCache != null && !userInfoCache.isEmpty()) {
                userInfoCache.clear();
            }
            clear();
            UserInfo.sProfileImageParamTime = 0;
        } catch (Exception e) {
        }
    }

    @Override
    protected int sizeOf(UserInfo value) {
        // Every entry counts as the same 20 units in the base cache's size accounting, whatever
        // its content.
        return 20;
    }

    @Override
    public UserInfo put(Long key, UserInfo value) {
        // An entry with a nonzero key and no profile image is also queued for fetching, so storing
        // a bare user triggers a later lookup.
        if (value != null && key != 0) {
            if (TextUtils.isEmpty(value.profile_image)) {
                addUser(value);
            }
        }
        return super.put(key, value);
    }

    /** Stores the user under its uid. */
    public void cacheUser(Long uid, UserInfo user) {
        put(uid, user);
    }

    /** Whether the user is cached; unlike get, a miss queues nothing. */
    public boolean hasUser(Long uid) {
        // Unlike get, an entry with neither nickname nor image still counts as present here.
        return super.get(uid) != null;
    }

    @Override
    public UserInfo get(Long key) {
        // Example: get(42) on an empty cache returns null and queues a placeholder holding only
        // uid 42. After a successful batch, get(42) returns the merged profile.
        UserInfo info = null;
        if (key == null) {
            return info;
        } else {
            info = super.get(key);
            if (0 != key && null == info && null != userInfoCache && !userInfoCache.containsKey(key)) {
                UserInfo user = new UserInfo();
                user.uid = key;
                addUser(user);
            }

            if (null != info) {
                // An entry with neither a name nor an image is reported as a miss, but it is not
                // queued again, because info is not null.
                if (TextUtils.isEmpty(info.nickName) && TextUtils.isEmpty(info.profile_image)) {
                    info = null;
                }
            }
        }
        return info;
    }

    /**
     * The cached user of this id, as get answers it.
     */
    public UserInfo getUser(Long uid) {
        return get(uid);
    }

    public UserInfo getUserInfo(Long uid) {
        return get(uid);
    }

    /**
     * Reads the base cache directly, so a miss queues nothing. The new UserInfo(key, nickName) is
     * returned without being stored, and a miss on key 0 gives null.
     */
    public UserInfo getOrCreateUser(Long key, String nickName) {
        UserInfo info = null;
        if (key == null) {
            return info;
        } else {
            info = super.get(key);
            if (0 != key && info == null) {
                info = new UserInfo(key, nickName);
            }
        }
        return info;
    }


    public void setFollowState(long uid, boolean isFollow) {
        try {
            // Going through get means a miss queues a fetch and leaves the follow state unset. A
            // hit is changed in place and then stored again through mergeUser.
            UserInfo userInfo = get(uid);
            if (userInfo != null) {
                userInfo.followState = isFollow ? 1 : 0;

                mergeUser(userInfo);
            }
        } catch (Exception e) {
            LogUtils2.error(e.getLocalizedMessage());
        }
    }

    /**
     * Copies fields onto the cached object only when the incoming value is present; score is
     * always overwritten. Example: cached nick "A", incoming nick "", score 5, followState -1 →
     * only score becomes 5. When get answers null, the incoming object itself is stored.
     */
    public UserInfo mergeUser(UserInfo userInfo) {
        UserInfo cacheInfo = get(userInfo.uid);
        if (null != cacheInfo) {
            // The nickname, image, VIP and level fields travel together, so they are copied only
            // when the incoming user has a name.
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                cacheInfo.nickName = userInfo.nickName;
                cacheInfo.profile_image = UserInfo.getUserProfileImageLocal(userInfo, true);
                cacheInfo.isVip = userInfo.isVip;
                cacheInfo.vipLevel = userInfo.vipLevel;
                cacheInfo.level = userInfo.level;
                if (userInfo.enterEffectLevel != 0)
                    cacheInfo.enterEffectLevel = userInfo.enterEffectLevel;
                cacheInfo.vip_type = userInfo.vip_type;
            }
            if (userInfo.roles != null) {
                cacheInfo.roles = userInfo.roles;
            }
            cacheInfo.score = userInfo.score;

            if (!TextUtils.isEmpty(userInfo.extra)) {
                cacheInfo.extra = userInfo.extra;
            }

            if (null != userInfo.extraBean) {
                cacheInfo.extraBean = userInfo.extraBean;
            }

            if (-1 != userInfo.followState) {
                cacheInfo.followState = userInfo.followState;
            }
            // Storing it again makes put apply its rule once more: if there is still no image, the
            // uid is queued again.
            put(cacheInfo.uid, cacheInfo);
        } else {
            put(userInfo.uid, userInfo);
            cacheInfo = userInfo;
        }
        return cacheInfo;
    }

    public void addUser(UserInfo user) {
        // Null users and uid 0 are ignored. A uid that is already pending is replaced by the newer
        // object, and that is the object the batch answer fills in.
        if (null != user && user.uid != 0 && null != userInfoCache) {
            userInfoCache.put(user.uid, user);
        }
    }

    public void checkUserData(boolean force) {

        LogUtils2.debug(TAG, "checkUserDatas");
        // force starts a batch even while another one is still outstanding.
        if (!loading || force) {
            startCheckTask();
        }
    }

    private void loadUserInfos() {
        loading = true;
        ApiObserver callback = new ApiObserver<List<UserModel>>() {

            @Override
            public void onSuccess(List<UserModel> data) {
                LogUtils2.debug(TAG, "loadUserInfo success!!!" + (data != null ? data.toString() : "data is null"));
                failCount = 0;
                if (userInfoCache != null && data != null) {
                    List<Long> uidList = new ArrayList<>();
                    for (UserModel bean : data) {
                        // The uid is parsed from the string userID; answers whose uid is not
                        // pending are skipped.
                        long uid = StringUtils.toLong(bean.userID);
                        UserInfo cacheInfo = userInfoCache.get(uid);
                        if (null != cacheInfo) {
                            cacheInfo.nickName = bean.stageName;
                            // The image is derived from cacheInfo itself, after its nickname has
                            // been set.
                            cacheInfo.profile_image = UserInfo.getUserProfileImageLocal(cacheInfo, true);
                            cacheInfo.followState = bean.isFollowed ? 1 : 0;
                            cacheInfo.isVip = bean.isVip;
                            cacheInfo.vipLevel = bean.vipLevel;
                            cacheInfo.level = bean.userLevel;
                            if (null == cacheInfo.extraBean) {
                                // Created when absent, so the verified and pendant fields have
                                // somewhere to go.
                                cacheInfo.extraBean = new UserInfoExtraBean();
                            }
                            cacheInfo.extraBean.verifiedInfo = bean.verifiedInfo;
                            cacheInfo.extraBean.portraitPendantInfo = bean.portraitPendantInfo;

                            mergeUser(cacheInfo);

                            // This removal runs after mergeUser on purpose: merging can store the
                            // user again without an image and re-queue the uid, and removing it
                            // here undoes that.
                            userInfoCache.remove(uid);
                            uidList.add(uid);
                        }
                    }

                    if (!uidList.isEmpty()) {
                        // The event lists only the uids that were actually filled from this
                        // answer.
                        EventBus.getInstance().post(new UidListEvent(uidList));
                    }
                }
            }

            @Override
            public void onFinish() {
                LogUtils2.debug(TAG, "loadUserInfo finish!!!");
                loading = false;
                if (failCount < 2) {
                    // nextInt(5) gives 0–4, so the next check comes 1–5 s later. startCheckTask
                    // returns at once on an empty pending map, which ends the chain.
                    handler.postDelayed(() -> startCheckTask(), (new Random().nextInt(5) + 1) * 1000);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils2.debug(TAG, "loadUserInfo apiError:" + code + "-->" + msg);
                failCount += 1;
            }

            @Override
            public void onNetworkError() {
                LogUtils2.debug(TAG, "loadUserInfo netError!!!");
                failCount += 1;
            }
        };
        List<Long> uids = getPendingUids();
        if (null != uids) {
            // The request runs on the io scheduler, and the callbacks are posted to the
            // main-thread handler, so the shared fields change on the main thread.
            HttpClient.API.getInstance().getBatchUserInfo(uids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(handler::post))
                    .subscribe(callback);
        }
    }

    private void startCheckTask() {
        LogUtils2.debug(TAG, "startCheckUserDataTask");
        // With nothing pending, no request is made and loading keeps its value.
        if (userInfoCache == null || userInfoCache.size() == 0) {
            return;
        }
        loadUserInfos();
    }

    private List<Long> getPendingUids() {
        List<Long> result = null;
        try {
            if (userInfoCache != null && !userInfoCache.isEmpty()) {
                // Copies the keys in the map's iteration order, so the sublist does not follow
                // later map changes. Example: with 250 pending, 100 are sent and the other 150
                // wait for the chained checks.
                ArrayList<Long> readyToLoadDataList = new ArrayList<>(userInfoCache.keySet());
                result = readyToLoadDataList.size() > 100 ?
                        readyToLoadDataList.subList(0, 100) :
                        readyToLoadDataList.subList(0, readyToLoadDataList.size());
            }
        } catch (Exception e) {
            // On an exception the result stays null and loadUserInfos sends nothing.
            LogUtils2.warn(e.toString());
        }

        return result;
    }

    public void getOrCreateUserInfo(long uid) {
        // get queues the uid on a miss, and the forced check then sends it at once, even while a
        // batch is in flight.
        UserInfo userInfo = get(uid);
        if (null == userInfo) {
            checkUserData(true);
        }
    }
}
