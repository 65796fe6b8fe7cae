/*
 * Runs the matched PK round cycle for a live room as a process-wide singleton state machine.
 * loadRandomPkInfo fetches round info, and the result is posted to a main-looper StateHandler,
 * which calls applyPkInfo. applyPkInfo picks the phase from server time and starts a
 * PkCountdownTimer whose onFinished moves from waiting to PK and then to the next round or idle.
 * Queue and match actions send a repository request and also move `status` right away;
 * StatusRequestCallback retries through the handler or rolls back to the status held before the
 * request. While LivePKRoleManager reports an active PK, moveState records the status without
 * notifying the listener, and refreshState replays it later.
 */
package com.lorrenia.livelib.room.pk;

import android.os.Looper;
import android.os.Message;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.livelib.bean.LiveRandomPkInfoBean;
import com.lorrenia.livelib.model.LiveStatus;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.utils.ServerTimeSync;
import com.lorrenia.quasato.general.handler.WeakFragmentHandler;
import com.lorrenia.quasato.online.smgateway.ServerClock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 直播间匹配Pk轮次管理
 */

public final class LiveRandomPkRoundManager implements PkCountdownTimer.CountdownListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the single manager, built by InstanceFactory on the first Companion.getInstance call;
     * SYNCHRONIZED mode makes concurrent first calls share one instance.
     */
    private static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) InstanceFactory.INSTANCE);
    /**
     * Handler message codes: retry a failed status request (arg1 = next status, arg2 = previous
     * status), or reload round info for the stored liveId.
     */
    private static final int MSG_RETRY_PENDING_REQUEST = 1;
    private static final int MSG_REQUEST_INFO = 2;
    private final String tag;
    /**
     * 当前状态
     */
    private short status;
    /**
     * 倒计时
     */
    private short countdownState;
    /**
     * Round end as server time in milliseconds, copied from pkInfo by updateRoundTimes; 0 after
     * resetState.
     */
    private long roundEndMs;
    /**
     * Round start in server milliseconds; calculateCountdown compares it with ServerClock to
     * choose the waiting or PK phase.
     */
    private long roundStartMs;
    /**
     * Pk比赛信息Bean
     */
    private LiveRandomPkInfoBean.RandomPkInfoBean pkInfo;
    /**
     * Set from the loaded info; when true, onFinished reloads info after a round instead of
     * returning to state 0.
     */
    private boolean hasNext;
    /**
     * Room id used by every queue request and by the MSG_REQUEST_INFO reload; set by
     * loadRandomPkInfo.
     */
    private long liveId;
    /**
     * Set when the waiting phase ends while a PK is active, so refreshState posts the
     * LiveStatus(1) event that onFinished skipped.
     */
    private boolean hasPendingNotice;
    private RandomPkListener listener;
    private PkCountdownTimer countdownTimer;
    /**
     * Created lazily on the main looper and set to null by resetState, so getOrCreateHandler
     * builds a fresh one when needed again.
     */
    private StateHandler handler;
    /**
     * One callback per request kind, created on first use and reused, so its retry counter carries
     * across requests until resetState clears it.
     */
    private StatusRequestCallback startMatchCallback;
    private StatusRequestCallback joinQueueCallback;
    private StatusRequestCallback quitMatchCallback;
    private StatusRequestCallback leaveQueueCallback;

    /**
     * countdownState starts at -1, meaning no round loaded, which makes refreshState do nothing.
     */
    private LiveRandomPkRoundManager() {
        super();
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
        tag = simpleName;
        countdownState = -1;
    }

    public final short getStatus() {
        return status;
    }

    /**
     * 实例化随机Pk消息处理Handler
     */
    private StateHandler getOrCreateHandler() {
        // Handler messages and posted runnables therefore always run on the main thread, where
        // applyPkInfo, retries and reloads execute.
        if (handler == null) {
            Looper mainLooper = Looper.getMainLooper();
            Intrinsics.checkExpressionValueIsNotNull(mainLooper, "Looper.getMainLooper()");
            handler = new StateHandler(mainLooper, this);
        }
        StateHandler stateHandler = handler;
        if (stateHandler == null) {
            Intrinsics.throwNpe();
        }
        return stateHandler;
    }

    /**
     * 是否在比赛中
     */
    public final boolean isInMatch() {
        // countdownState: PRE_PK = 1,PKING = 2
        return countdownState == 2;
    }

    /**
     * 是否在匹配中
     */
    public final boolean isMatching() {
        // countdownState: PRE_PK = 1,PKING = 2
        return countdownState == 2 && status == 4;
    }

    /**
     * 设置随机Pk回调接口
     */
    public final void setListener(RandomPkListener listener) {
        this.listener = listener;
    }

    /**
     * 开始匹配
     */
    public final void startMatch() {
        // Optimistic: the status moves to 4 before the server answers, and StatusRequestCallback
        // moves it back to the previous status on final failure.
        dispatchRequest((short) 4, status);
        moveState((short) 4, false);
    }

    /**
     * 退出匹配
     */
    public final void quitMatch() {
        // Only sends the request, without changing status; forceQuitMatch is the variant that also
        // moves the state.
        dispatchRequest((short) 5, status);
    }

    /**
     * 加入队列
     */
    public final void joinQueue() {
        dispatchRequest((short) 2, status);
        moveState((short) 2, false);
    }

    /**
     * 加载随机Pk信息
     */
    public final void loadRandomPkInfo(long liveId, boolean isPreLoad) {
        // Time sync starts before the request; LoadPkInfoCallback later delays applying the info
        // by 500 ms if ServerClock still reports not synced.
        ServerTimeSync.syncServerTime();
        this.liveId = liveId;
        // Cleared until new info arrives, so a failed load does not trigger another scheduled
        // reload.
        hasNext = false;
        LiveRepository.INSTANCE.loadRandomPkInfo(liveId, new LoadPkInfoCallback(this, isPreLoad, liveId));
    }

    /**
     * 应用自动匹配Pk信息
     */
    private void applyPkInfo(LiveRandomPkInfoBean.RandomPkInfoBean randomPkInfo) {
        // Round times are in seconds. For example, with start=1000, end=1600 and server time 1200
        // s, the state is 2 and LiveStatus(1) is posted; at 900 s it is 1; at 1700 s it is 0.
        pkInfo = randomPkInfo;
        hasNext = randomPkInfo.isHaveNext();
        long startTime = randomPkInfo.getStartTime();
        long stopTime = randomPkInfo.getEndTime();
        int newState = 1;
        if (ServerClock.INSTANCE.getServerTimeMillis() / 1000 >= startTime) {
            long serverTime = ServerClock.INSTANCE.getServerTimeMillis() / 1000;
            if (startTime <= serverTime && stopTime >= serverTime) {
                EventBus.getInstance().post(new LiveStatus(1));
                newState = 2;
            } else {
                newState = 0;
            }
        }
        // The countdown starts before the state change, so with state 0 and no active PK,
        // moveState's resetState stops the timer just started.
        startCountdown();
        moveState((short) newState, false);
    }

    private final void updateRoundTimes(LiveRandomPkInfoBean.RandomPkInfoBean newPkInfo) {
        // Converts the bean's second values to milliseconds to match
        // ServerClock.getServerTimeMillis.
        roundStartMs = newPkInfo.getStartTime() * 1000;
        roundEndMs = newPkInfo.getEndTime() * 1000;
    }

    /**
     * 计算倒计时
     */
    private final long calculateCountdown() {
        long currentTime = ServerClock.INSTANCE.getServerTimeMillis();
        long result;
        // The waiting branch covers only the time before roundStartMs; from then on, including any
        // time after roundEndMs, the round counts as PK with a remaining time of at least zero.
        // countdownState is set here as a side effect that onFinished relies on.
        if (roundStartMs > currentTime) {
            // 等待中
            countdownState = 1;
            // For example, roundStartMs=10000 with server time 4000 gives 6000 ms of waiting.
            result = roundStartMs - currentTime;
        } else {
            // PK中
            countdownState = 2;
            result = Math.max(0L, roundEndMs - currentTime);
        }
        LogUtils2.log(tag, "calCurCountdownTime curCountdownTime: " + result);
        return result;
    }

    /**
     * 重置状态
     */
    private void resetState() {
        // Returns the manager to its initial state, also dropping pending retry and reload
        // messages so no late request fires for the old room.
        hasNext = false;
        pkInfo = null;
        countdownState = -1;
        status = 0;
        liveId = 0;
        roundStartMs = roundEndMs = 0;
        startMatchCallback = null;
        joinQueueCallback = null;
        quitMatchCallback = null;
        leaveQueueCallback = null;
        cancelCountdown();
        StateHandler handler = this.handler;
        if (handler != null) {
            // 移除所有消息
            handler.removeCallbacksAndMessages(null);
        }
        // Set to null after the messages are removed; the next getOrCreateHandler call makes a new
        // handler.
        this.handler = null;
        countdownTimer = null;
        hasPendingNotice = false;
    }

    /**
     * 退出队列
     */
    private void forceQuitMatch() {
        // Moves to 5, which moveState turns into state 3 with an onPunish callback.
        dispatchRequest((short) 5, status);
        moveState((short) 5, false);
    }

    /**
     * 离开队列
     */
    private void leaveQueue() {
        dispatchRequest((short) 3, status);
        moveState((short) 3, false);
    }

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // The timer is created once with this manager as listener, so onTick and onFinished come
        // back here.
        if (countdownTimer == null) {
            countdownTimer = new PkCountdownTimer(this);
        }
        LiveRandomPkInfoBean.RandomPkInfoBean tempPkInfo = pkInfo;
        if (tempPkInfo != null) {
            updateRoundTimes(tempPkInfo);
        }
        // Stops any running countdown before reset, so one timer never counts two rounds at once.
        cancelCountdown();
        if (countdownTimer != null) {
            // Milliseconds are truncated to whole seconds: 6500 ms becomes 6 s.
            countdownTimer.reset(ServerClock.INSTANCE.getServerTimeMillis(), calculateCountdown() / 1000);
        }
        if (countdownTimer != null) {
            countdownTimer.start();
        }
    }

    /**
     * 关闭倒计时
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    /**
     * 倒计时结束回调
     */
    @Override
    public void onFinished() {
        // 本轮次结束
        if (countdownState == 1) {
            // 等待中切换为PK中
            if (!LivePKRoleManager.Companion.getInstance().isPkActive()) {
                // The waiting phase ended. With no PK active the event is posted now; otherwise it
                // is deferred to refreshState through hasPendingNotice.
                EventBus.getInstance().post(new LiveStatus(1));
            } else {
                hasPendingNotice = true;
            }
            // startCountdown runs calculateCountdown again; server time is now past roundStartMs,
            // so countdownState becomes 2 and the timer counts to roundEndMs.
            moveState((short) 2, false);
            // 新轮次
            startCountdown();
        } else {
            // The PK phase ended: listener and event bus are told, and the next step depends on
            // hasNext.
            if (listener != null) {
                listener.onMatchFinished();
            }
            EventBus.getInstance().post(new LiveStatus(0));
            if (hasNext) {
                StateHandler delayTaskHandler = getOrCreateHandler();
                Message msg = delayTaskHandler.obtainMessage();
                msg.what = MSG_REQUEST_INFO;
                // After 1.5 s StateHandler calls loadRandomPkInfo(liveId, false), which applies
                // the next round's info.
                delayTaskHandler.sendMessageDelayed(msg, 1500L);
            } else {
                // Without a next round, state 0 resets the manager and calls onIdle, unless a PK
                // is active.
                moveState((short) 0, false);
            }
        }
    }

    /**
     * 倒计时回调
     */
    @Override
    public void onTick(long leftTime) {
        if (listener != null) {
            listener.onTick(leftTime);
        }
    }

    /**
     * 切换队列或匹配状态
     */
    public final void resumeFromStatus() {
        // Toggles between queue states: 2 leaves the queue (3), 3 rejoins (2), and 4 quits
        // matching (ending in 3). Other states do nothing.
        switch (status) {
            case 2:
                leaveQueue();
                break;
            case 3:
                joinQueue();
                break;
            case 4:
                forceQuitMatch();
                break;
        }
    }

    public final void reset() {
        resetState();
    }

    /**
     * 重新匹配Pk
     */
    public final void requeue() {
        // Only applies while matching and when LivePKRoleManager reports type one. Quit and join
        // are sent one after the other without waiting for replies, and status ends at 2.
        if (status == 4 && LivePKRoleManager.Companion.getInstance().isPkTypeOne()) {
            LiveRandomPkRoundManager manager = Companion.getInstance();
            manager.quitMatch();
            manager.joinQueue();
        }
    }

    public final void refreshState() {
        // Does nothing until a round is loaded. Otherwise it forces the current status through
        // moveState so the listener gets the callback that was suppressed during an active PK.
        if (countdownState != -1) {
            if (hasPendingNotice) {
                EventBus.getInstance().post(new LiveStatus(1));
            }
            moveState(status, true);
        }
    }

    /**
     * 状态变化
     */
    private void moveState(short newState, boolean forceChange) {
        // Repeating the same status is ignored unless forced; refreshState uses forceChange to
        // re-notify.
        if (newState != status || forceChange) {
            // With a PK active and no force, only the field changes (the else branch) and no
            // listener runs.
            if (!LivePKRoleManager.Companion.getInstance().isPkActive() || forceChange) {
                LogUtils2.log(tag, "moveState;newState:" + newState);
                // Status is assigned before the switch, so case 0's resetState and case 5's nested
                // call see the new value.
                status = newState;
                switch (newState) {
                    case 0:
                        resetState();
                        if (listener != null) {
                            listener.onIdle();
                        }
                        break;
                    case 1:
                        if (listener != null) {
                            listener.onPrepare();
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            listener.onJoined();
                        }
                        break;
                    case 3:
                        if (listener != null) {
                            listener.onPunish();
                        }
                        break;
                    case 4:
                        if (listener != null) {
                            listener.onMatching();
                        }
                        break;
                    case 5:
                        // Since status is now 5, the nested call with 3 passes the change check
                        // and reports onPunish.
                        moveState((short) 3, false);
                        break;
                }
            } else {
                status = newState;
            }
        }
    }

    /**
     * 分发请求
     */
    private void dispatchRequest(short nextStatus, short preStatus) {
        // Maps the target status to a repository call: 2 join queue, 3 leave queue, 4 join search
        // queue, 5 leave search queue. Other values send nothing.
        switch (nextStatus) {
            case 2:
                if (joinQueueCallback == null) {
                    // Default mask 2 sets the callback's maximum retry count to 3 regardless of
                    // the value passed.
                    joinQueueCallback = new StatusRequestCallback("joinQueue", (short) 0, 2, null);
                }
                StatusRequestCallback joinCallback = joinQueueCallback;
                if (joinCallback != null) {
                    // Records the target and previous status, so a retry resends the same request
                    // and a final failure rolls back to preStatus.
                    joinCallback.setPendingStatus(nextStatus, preStatus);
                    LiveRepository.INSTANCE.joinRandomPkQueue(liveId, joinCallback);
                }
                break;
            case 3:
                if (leaveQueueCallback == null) {
                    leaveQueueCallback = new StatusRequestCallback("leaveQueue", (short) 0, 2, null);
                }
                StatusRequestCallback leaveCallback = leaveQueueCallback;
                if (leaveCallback != null) {
                    leaveCallback.setPendingStatus(nextStatus, preStatus);
                    LiveRepository.INSTANCE.leaveRandomPkQueue(liveId, leaveCallback);
                }
                break;
            case 4:
                if (startMatchCallback == null) {
                    startMatchCallback = new StatusRequestCallback("startMatch", (short) 0, 2, null);
                }
                StatusRequestCallback startCallback = startMatchCallback;
                if (startCallback != null) {
                    startCallback.setPendingStatus(nextStatus, preStatus);
                    LiveRepository.INSTANCE.joinRandomPkSearchQueue(liveId, startCallback);
                }
                break;
            case 5:
                if (quitMatchCallback == null) {
                    quitMatchCallback = new StatusRequestCallback("quitMatch", (short) 0, 2, null);
                }
                StatusRequestCallback quitCallback = quitMatchCallback;
                if (quitCallback != null) {
                    quitCallback.setPendingStatus(nextStatus, preStatus);
                    LiveRepository.INSTANCE.leaveRandomPkSearchQueue(liveId, quitCallback);
                }
                break;
        }
    }

    /**
     * Factory lambda for instanceLazy, called once to build the singleton.
     */
    static final class InstanceFactory extends Lambda implements Function0 {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        InstanceFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return create();
        }

        public final LiveRandomPkRoundManager create() {
            return new LiveRandomPkRoundManager();
        }
    }

    /**
     * Receives state changes from moveState (idle, prepare, joined, punish, matching), per-second
     * ticks and the end of a PK round.
     */
    public interface RandomPkListener {
        void onIdle();

        void onPrepare();

        void onJoined();

        void onTick(long leftTime);

        void onMatching();

        void onPunish();

        void onMatchFinished();
    }

    /**
     * Shared result handler for queue and match requests; an inner class, so failures act on the
     * enclosing manager's state and handler.
     */
    public class StatusRequestCallback extends ApiObserver<LiveRandomPkInfoBean> {
        private final String msgPrefix;
        private final short maxRetryCount;
        private final long retryDelayMs;
        private short nextStatus;
        private short preStatus;
        /**
         * Counts consecutive failed attempts; onSuccess and a final failure reset it to 0.
         */
        private int retryCount;

        public StatusRequestCallback(String msgPrefix, short maxRetryCount) {
            super();
            Intrinsics.checkParameterIsNotNull(msgPrefix, "msgPrefix");
            this.msgPrefix = msgPrefix;
            this.maxRetryCount = maxRetryCount;
            this.retryDelayMs = 3000;
        }

        public StatusRequestCallback(String msgPrefix, short maxRetryCount, int defaultMask, DefaultConstructorMarker marker) {
            // With bit 2 of the mask set, the retry limit is always 3.
            this(msgPrefix, (defaultMask & 2) != 0 ? (short) 3 : maxRetryCount);
        }

        public final void setPendingStatus(short statusNext, short statusPre) {
            nextStatus = statusNext;
            preStatus = statusPre;
        }

        @Override
        public void onSuccess(LiveRandomPkInfoBean data) {
            retryCount = 0;
            nextStatus = 0;
            preStatus = 0;
            LogUtils2.log("LiveRandomPkRoundManager", msgPrefix + ":onSuccess;" + "Code:" + (data != null ? data.getErrorCode() : null) + '\"');
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            // Retries continue while retryCount ≤ maxRetryCount. With the limit 3, failures 1 to 4
            // each schedule a retry after 3 s and the fifth rolls back, so there are five attempts
            // in all. Code 0 rolls back at once.
            if (retryCount > maxRetryCount || code == 0) {
                retryCount = 0;
                moveState(preStatus, false);
                ToastUtilsKt.showToast(errorMsg != null ? errorMsg : "api error");
            } else {
                retryCount++;
                StateHandler stateHandler = getOrCreateHandler();
                Message msg = stateHandler.obtainMessage();
                msg.what = MSG_RETRY_PENDING_REQUEST;
                // The statuses travel in the message so StateHandler can call dispatchRequest
                // again with the same pair.
                msg.arg1 = nextStatus;
                msg.arg2 = preStatus;
                stateHandler.sendMessageDelayed(msg, retryDelayMs);
                LogUtils2.log("LiveRandomPkRoundManager", msgPrefix + " retryCount:" + retryCount);
            }
            LogUtils2.log("LiveRandomPkRoundManager", msgPrefix + " error;Code:" + code);
        }

        @Override
        public void onNetworkError() {
            ToastUtilsKt.showToast("net error");
            // Network errors never retry; the state returns to the status held before the request.
            moveState(preStatus, false);
        }
    }

    /**
     * Routes delayed work back to the manager passed as the handler referent: request retries and
     * round-info reloads.
     */
    public static final class StateHandler extends WeakFragmentHandler<LiveRandomPkRoundManager> {
        public static final Companion Companion = new Companion(null);

        public StateHandler(Looper looper, LiveRandomPkRoundManager ref) {
            super(looper, ref);
            Intrinsics.checkParameterIsNotNull(looper, "looper");
        }

        @Override
        protected void handleMessage(Message msg, LiveRandomPkRoundManager referent) {
            Intrinsics.checkParameterIsNotNull(referent, "referent");
            if (msg != null) {
                switch (msg.what) {
                    case MSG_RETRY_PENDING_REQUEST:
                        // dispatchRequest calls setPendingStatus again, while the callback's
                        // retryCount keeps counting.
                        referent.dispatchRequest((short) msg.arg1, (short) msg.arg2);
                        break;
                    case MSG_REQUEST_INFO:
                        // Uses the manager's current liveId, which resetState sets to 0.
                        referent.loadRandomPkInfo(referent.liveId, false);
                        break;
                }
            }
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Receives the round-info response and hands valid info to applyPkInfo on the main looper.
     */
    static final class LoadPkInfoCallback extends ApiObserver<LiveRandomPkInfoBean> {
        final LiveRandomPkRoundManager outer;
        final boolean isPreLoad;
        final long liveId;

        LoadPkInfoCallback(LiveRandomPkRoundManager outer, boolean isPreLoad, long liveId) {
            this.outer = outer;
            this.isPreLoad = isPreLoad;
            this.liveId = liveId;
        }

        public void onSuccess(LiveRandomPkInfoBean data) {
            LogUtils2.log(outer.tag, "loadRandomPkInfo onSuccess;" + "Code:" + (data != null ? data.getErrorCode() : null) + ",isPreLoad:" +
                    isPreLoad + ",liveId:" + liveId);
            // Missing data or missing round info counts as no round; a preload ends silently and a
            // normal load reports onIdle.
            if (data == null || (data != null ? data.getRandomPkInfo() : null) == null) {
                if (!isPreLoad) {
                    if (outer.listener != null) {
                        outer.listener.onIdle();
                    }
                }
            } else if (data != null) {
                LiveRandomPkInfoBean.RandomPkInfoBean pkInfo = data.getRandomPkInfo();
                if (pkInfo != null) {
                    // Applies at once if the server clock is synced, otherwise after 500 ms.
                    long useDelay = ServerClock.INSTANCE.isSynced() ? 0L : 500L;
                    StateHandler stateHandler = outer.getOrCreateHandler();
                    (stateHandler != null ? Boolean.valueOf(stateHandler.postDelayed(new ApplyPkInfoRunnable(pkInfo, this), useDelay)) : null).booleanValue();
                }
            }
        }

        public void onFinish() {
        }

        /**
         * Failures only log and show a toast; status and timers are left as they were.
         */
        public void onFailure(int code, String errorMsg) {
            LogUtils2.log(outer.tag, "loadRandomPkInfo onSuccess;" + "Code:" + code + ",isPreLoad:" +
                    isPreLoad + ",liveId:" + liveId);
            if (errorMsg != null) {
                ToastUtilsKt.showToast(errorMsg);
            }
        }

        public void onNetworkError() {
        }

        /**
         * Posted by onSuccess so applyPkInfo runs on the handler's main looper.
         */
        static final class ApplyPkInfoRunnable implements Runnable {
            final LiveRandomPkInfoBean.RandomPkInfoBean pkInfo;
            final LoadPkInfoCallback callback;

            @Override
            public final void run() {
                callback.outer.applyPkInfo(pkInfo);
                LogUtils2.log(callback.outer.tag, "loadRandomPkInfo onSuccess;" + "start:" + pkInfo.getStartTime() + ",end:" + pkInfo.getEndTime() + ",isHaveNext:" + pkInfo.isHaveNext());
            }

            ApplyPkInfoRunnable(LiveRandomPkInfoBean.RandomPkInfoBean pkInfo, LoadPkInfoCallback callback) {
                this.pkInfo = pkInfo;
                this.callback = callback;
            }
        }
    }

    public static final class Companion {
        static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/lorrenia/livelib/room/pk/LiveRandomPkRoundManager;"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the single manager; the first call creates it through instanceLazy.
         */
        public final LiveRandomPkRoundManager getInstance() {
            Lazy lazy = LiveRandomPkRoundManager.instanceLazy;
            KProperty property = $$delegatedProperties[0];
            return (LiveRandomPkRoundManager) lazy.getValue();
        }
    }
}
