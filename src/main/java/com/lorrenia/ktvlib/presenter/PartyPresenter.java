/*
 * Presenter for a karaoke party room: it turns gateway messages received in handleMessage,
 * EventBus events and stream callbacks into updates of the shared PartyRoomState held in manager,
 * the RoomEventListener view and the newest-first chat list in messages. start() must run before
 * the rest, since subscribeEvents creates the shared queue subscriber, the bus subscriptions and
 * the phone-state receiver, and stop() undoes them and reports leave, queue and singing state. A
 * user's turn runs from song download (onMediaPlay or startSongTask) through requestMic and
 * joinQueue to the singer-init notice, which calls getQueueAndSing, and then an updateQueueStatus
 * call with SINGING. In streamMode 2 a StreamConnector delivers publish and play URLs
 * asynchronously, and streamState records which step onUrlsReady resumes. Network calls are RxJava
 * subscriptions collected in one CompositeDisposable.
 */
package com.lorrenia.ktvlib.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.utils.rx.RxTransformers;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.AnnouncementBean;
import com.lorrenia.ktvlib.bean.BlankLobbyBean;
import com.lorrenia.ktvlib.bean.BlankRoomBean;
import com.lorrenia.ktvlib.bean.BlankSeatBean;
import com.lorrenia.ktvlib.bean.ChorusSingerInfoBean;
import com.lorrenia.ktvlib.bean.CommonMessageBean;
import com.lorrenia.ktvlib.bean.GiftSendBean;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.QueueBean;
import com.lorrenia.ktvlib.bean.QueueJoinBean;
import com.lorrenia.ktvlib.bean.QueueSongBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExpBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.bean.RoomModeBean;
import com.lorrenia.ktvlib.bean.RoomOwnerStatusBean;
import com.lorrenia.ktvlib.bean.RoomRelationBean;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.bean.SongBean2;
import com.lorrenia.ktvlib.bean.StreamInfoBean;
import com.lorrenia.ktvlib.binder.ObjectList;
import com.lorrenia.ktvlib.contract.RoomEventContract.RoomEventListener;
import com.lorrenia.ktvlib.contract.RoomEventContract.RoomEventView;
import com.lorrenia.ktvlib.controller.LiveStreamManager;
import com.lorrenia.ktvlib.controller.RecordingLauncher;
import com.lorrenia.ktvlib.event.GetQueueResEvent;
import com.lorrenia.ktvlib.event.KickOutSingerEvent;
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent;
import com.lorrenia.ktvlib.event.MessageQueueItem;
import com.lorrenia.ktvlib.event.OwnerRoleChangedEvent;
import com.lorrenia.ktvlib.event.ChorusJoinEvent;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.event.SingCommandNotifyEvent;
import com.lorrenia.ktvlib.event.SingerUpdateEvent;
import com.lorrenia.ktvlib.exception.KtvBaseModel;
import com.lorrenia.ktvlib.exception.KtvException;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.log.PartyCostTimer;
import com.lorrenia.ktvlib.log.PartyLogExtras;
import com.lorrenia.ktvlib.log.PartyLogger;
import com.lorrenia.ktvlib.log.RecordingLogger;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.ktvlib.stream.RoomStreamer;
import com.lorrenia.ktvlib.stream.StreamEvent;
import com.lorrenia.ktvlib.stream.PushStreamer.TickListener;
import com.lorrenia.ktvlib.stream2.StreamConnector;
import com.lorrenia.ktvlib.utils.PartyStatusUtils;
import com.lorrenia.ktvlib.utils.StreamInfoUtils;
import com.lorrenia.ktvlib.utils.StreamInfoUtils.KaxStreamInfo;
import com.lorrenia.ktvlib.utils.UserNameSpan;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.log.AppLogger;
import com.lorrenia.quasato.general.bean.CutSingLimit;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.event.ChangeEvent;
import com.lorrenia.quasato.general.event.UidListEvent;
import com.lorrenia.quasato.general.recorder.audioprocess.DataFileUtil;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.QueueExtra;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.response.ChorusSettlementRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.UpdateQueueStatusRes;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.KtvRoomRequest;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PartyPresenter implements LogPageProvider, RoomEventView, UserInfoAdvancePresenter, RoomStreamer.ParticipantCallback, StreamConnector.Listener {
    private static final String TAG = "PartyPresenter";

    /**
     * Set by registerPhoneStateReceiver; receiverRegistered becomes true only after
     * registerReceiver returns, so unregisterPhoneStateReceiver skips a receiver whose
     * registration threw.
     */
    private PhoneStateReceiver phoneStateReceiver;
    private boolean receiverRegistered;

    /**
     * Reacts to every phone-state broadcast, not to one call state. A local singing session is
     * force-finished in the view, and if the room's current singer is SINGING, playback stops and
     * wasInterruptedByCall is set so the ChangeEvent handler in subscribeEvents can refetch the
     * queue later.
     */
    private class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                LogUtils2.debug(TAG, "onReceive: ACTION_PHONE_STATE_CHANGED");
                if (singing) {
                    view.forceFinishSingView("exception");
                }
                // Checked apart from the local singing flag, so listeners also stop pulling the
                // singer's stream during a call.
                if (player != null && manager.getSinger() != null && manager.getSinger().status == Singer.SingerStatus.SINGING) {
                    player.stopPlay();
                    wasInterruptedByCall = true;
                }
            }
        }
    }
    /**
     * Mirrors onResume/onPause; passed as an argument to each startPlay and startPlayWithUrl call
     * made here.
     */
    private boolean isResumed = true;
    /**
     * Gate for start()/stop(): each body runs once per cycle. onRoomNotify drops commands once
     * this is false, and the ChangeEvent refetch requires it.
     */
    private boolean started = false;
    private final Context context = App.INSTANCE;
    /**
     * Counts socket errors with code -3 while singing; handleSocketError ends the song once it
     * passes 2. resetErrorCounter and clearSingingStatus set it back to 0.
     */
    private int errorCount;
    /**
     * Holds the subscriptions and scheduled main-thread tasks started here. stop() calls clear(),
     * not dispose(), so requests made later in stop() can still be added and run.
     */
    private CompositeDisposable disposables;

    /**
     * Both are read once in the constructor and fall back to an empty string when no user is
     * logged in. selfUid is compared case-insensitively with uids turned into strings, and parsed
     * to a long in a few paths that catch or tolerate the failure.
     */
    private String selfToken;
    private String selfUid;
    private boolean sessionReady = false;
    /**
     * -1 until updateStreamType builds a player; then 2 when the stream type is 2, otherwise 1.
     * streamType keeps the last type passed in, and the initial -1 makes the first call rebuild
     * the player.
     */
    private int streamMode = -1;
    private int streamType = -1;
    /**
     * Current RecordingLauncher; replaced by startSongTask or onMediaPlay and cancelled by stop,
     * onSongStart, onReconnect and onResult.
     */
    private RecordingLauncher songTask;
    /**
     * True once the local user is publishing as singer or chorus partner: set on a successful
     * SINGING status update, in joinAnchor and in playPushStream; cleared by onResult and stop.
     */
    private boolean singing;
    /**
     * Created in updateStreamType only when a host activity exists, and released and rebuilt
     * whenever the stream type changes, which is why nearly every use checks it for null first.
     */
    private LiveStreamManager player;
    private final RoomEventListener view;
    private PartyLogger logger;
    protected ObjectList messages = new ObjectList();
    /**
     * Shared room state: room bean, singer, queue items, online users, relation, pending and
     * current media, and log extras.
     */
    private PartyRoomState manager;
    /**
     * Subtracted from the player's current time in getLyricTime.
     */
    private long hardwareLatency;
    /**
     * One subscriber shared by every refetch in onRoomNotify and modifyQueue; built in
     * subscribeEvents, so it is null until start() gets past the network check.
     */
    private KtvBaseModel<GetQueueRes> getQueueSubscriber;
    /**
     * Built in updateStreamType from the room's first stream entry and the new stream type, then
     * handed to player.initStream.
     */
    private StreamInfoUtils.BaseStreamInfo streamConfig;

    /**
     * Connector whose URLs are still awaited: onUrlsReady sets it to null when it accepts the
     * result, so non-null means a request is in flight. createStreamTimeout is the 30-second
     * main-thread task that abandons it.
     */
    private StreamConnector kaxStream;
    private Disposable createStreamTimeout;

    /**
     * Step to resume when connector URLs arrive. 1 is set when a song download starts, 2 when the
     * download finished without URLs (onUrlsReady then calls requestMic), 3 when URLs were already
     * cached, 4 from createStreamAndConnect (onUrlsReady publishes), 5 from onDisconnected and
     * onUserLeft (onUrlsReady publishes, then starts the solo or chorus stream).
     */
    private int streamState = 0;

    /**
     * URLs received but not yet used; createStream clears it, and the state-5 path clears it after
     * use, so the next singing turn asks for new ones.
     */
    private KaxStreamInfo kaxInfo;

    /**
     * Uid passed to onUserKicked; getWatchUserInfo resolves it later.
     */
    private long watchUid;

    /**
     * Keeps getQueueAndSing from opening the stream twice for one INIT singer state; playStream,
     * joinAnchor, playPushStream, onSongStart, onResult and stop reset it.
     */
    private boolean singerInitHandled;

    /**
     * Container the player's video view is attached to in player.initStream.
     */
    private ViewGroup videoContainer;
    /**
     * Refresh timer state used only by startRefreshTimer and stopRefreshTimer after removeSinger
     * succeeds; lastRefreshTime is the elapsedRealtime at the latest start.
     */
    private TimerTask refreshTask;
    private Timer refreshTimer;
    private long lastRefreshTime;
    private DanMuAnimPlayView danmuView;
    /**
     * Last OwnerRoleChangedEvent about the local user; onUsersRoleChange skips the next entry for
     * the local user while it is set and then clears it.
     */
    private OwnerRoleChangedEvent myRoleEvent;

    /**
     * Set by PhoneStateReceiver when it stops a singer's playback; cleared by the ChangeEvent
     * handler just before it refetches the queue.
     */
    private boolean wasInterruptedByCall = false;

    /**
     * Does no network work; it binds the PartyLogger to this presenter and seeds the chat list.
     * The logger cast requires manager.getLog() to return a PartyLogger. The announcement goes in
     * at index 0, the newest-first head of the list.
     */
    public PartyPresenter(RoomEventListener view, ViewGroup videoView, DanMuAnimPlayView danMuAnimPlayView,
                          PartyRoomState manager, long hardwareLatency) {
        this.view = view;
        this.videoContainer = videoView;
        this.danmuView = danMuAnimPlayView;
        this.manager = manager;
        this.hardwareLatency = hardwareLatency;
        logger = (PartyLogger) manager.getLog();
        logger.setPresenter(this);

        messages.clear();
        if (!TextUtils.isEmpty(manager.getRoom().getAnnouncement())) {
            messages.add(0, new AnnouncementBean(manager.getRoom().getAnnouncement(), AnnouncementBean.ANNOUNCEMENT_SYSTEM_TYPE_NORMAL));
        }

        disposables = new CompositeDisposable();
        // Empty-string fallbacks give later equalsIgnoreCase calls a non-null receiver.
        selfUid = UserManager.INSTANCE.getCurrentUserId() != null
                ? UserManager.INSTANCE.getCurrentUserId() : "";
        selfToken = UserManager.INSTANCE.getCurrentStageName() != null
                ? UserManager.INSTANCE.getCurrentStageName() : "";
    }

    /**
     * started is set before the network check, so after a network failure a second start() does
     * nothing until stop() resets the flag; the failure path also never subscribes or registers
     * the receiver.
     */
    @Override
    public void start() {
        if (!started) {
            started = true;
            if (!NetworkUtils3.isNetworkConnected(context)) {
                logger.reportVisitRoom("network_error");
                view.onFatalError(context.getString(R.string.network_error));
            } else {
                subscribeEvents();
                loadRoomData();
            }

        }

    }

    /**
     * Bus subscriptions without observeOn run on the posting thread; the rest hop to the main
     * thread. Building getQueueSubscriber here means any
     * fetchStateByRetry(...).subscribe(getQueueSubscriber) call must come after start().
     */
    private void subscribeEvents() {
        // Rewrites the roles of the matching online user through onRoleChanged.
        disposables.add(EventBus.getInstance().observe(MemberRoleChangedEvent.class)
                .subscribe(roleChangedEvent -> {
                    RoomBean.RoomUserModel user = roleChangedEvent.getUserBean();
                    onRoleChanged(user);
                }));
        // Events about other users are ignored; only the local user's event is kept, for
        // onUsersRoleChange to skip one echo.
        disposables.add(EventBus.getInstance().observe(OwnerRoleChangedEvent.class)
                .subscribe(roleChangedEvent -> {
                    RoomBean.RoomUserModel user = roleChangedEvent.getUserBean();
                    if (selfUid.equalsIgnoreCase(user.userID)) {
                        myRoleEvent = roleChangedEvent;
                    }
                }));
        disposables.add(EventBus.getInstance().observe(UidListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDataLoadEvent -> view.updateInformation()));

        // Only INSERT is handled. The roles copied onto the message's user come from
        // getRoomRelation(), the local user's relation. The message goes to the chat list, and a
        // danmu message also plays as an animation.
        disposables.add(EventBus.getInstance().observe(MessageQueueItem.class)
                .subscribe(messageQueueItem -> {
                    if (messageQueueItem != null) {
                        CommonMessageBean commentBean = messageQueueItem.getMessage();
                        switch (messageQueueItem.getAction()) {
                            case INSERT:
                                if (commentBean != null) {

                                    if (commentBean.userBean != null) {
                                        List<Integer> roles = new ArrayList<>();
                                        if (getRoomRelation().getRoles() != null) {
                                            roles.addAll(getRoomRelation().getRoles());
                                        }
                                        commentBean.userBean.roles = roles;
                                    }
                                    sendDanmu(commentBean);
                                    if (commentBean.isDanMu) {
                                        // Fallback uid "0" gives isCurrentUserId a value when the
                                        // message has no user.
                                        String uid = "0";
                                        if (commentBean.userBean != null) {
                                            uid = "" + commentBean.userBean.uid;
                                        }
                                        // Mention markup is turned into plain text, which
                                        // overwrites commentBean.message before the animation
                                        // plays.
                                        CharSequence parsedMessage = UserNameSpan.parseMentions(commentBean.message, null);
                                        commentBean.message = parsedMessage.toString();
                                        danmuView.playDanMuAnim(1,
                                                commentBean.userBean, commentBean.message,
                                                manager.isCurrentUserId(uid));
                                    }
                                }
                                break;
                            default:
                                break;
                        }

                    }
                }));
        // A SINGING update for the local lead singer goes to onCostTimeReceived with the event
        // time; a GIVEUP update gives up the local turn and refreshes the chorus-confirm UI.
        disposables.add(EventBus.getInstance().observe(SingerUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(singerUpdateEvent -> {
                    if (singerUpdateEvent.getStatus() == Singer.SingerStatus.SINGING
                            && manager.getSinger() != null
                            && manager.getSinger().isMeStartSinger()) {
                        onCostTimeReceived(singerUpdateEvent.getTime());
                    } else if (singerUpdateEvent.getStatus() == Singer.SingerStatus.GIVEUP) {
                        onSongStart();
                        view.refreshChorusConfirm();
                    }
                }));
        disposables.add(EventBus.getInstance().observe(ChorusJoinEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(joinEvent -> onChorusReady()));

        // Fires one queue refetch per call interruption: the flag is cleared first, and the fetch
        // allows 3 retries.
        disposables.add(EventBus.getInstance().observe(ChangeEvent.class)
                .subscribe(change -> {
                    if (change.change == 1 && started && sessionReady &&
                            wasInterruptedByCall) {
                        wasInterruptedByCall = false;
                        getQueueAndListen(3);
                    }
                }));
        // Shared queue handler: stores the response, clears the local queue item and reselects the
        // first item owned by the current user, then refreshes the view and posts
        // GetQueueResEvent. onError only logs, and onComplete reports a successful visit on each
        // completed fetch through this subscriber.
        getQueueSubscriber = new KtvBaseModel<GetQueueRes>() {

            @Override
            public void onNext(GetQueueRes getQueueRes) {
                onSuccess(getQueueRes);
            }

            public void onSuccess(GetQueueRes getQueueRes) {
                if (getQueueRes != null) {
                    LogUtils2.debug(TAG, "mGetQueueResSubscriber getQueue apply() called with: getQueueRes = [" + getQueueRes + "]");

                    // Stored first so manager.getSinger() and getQueueItems() in the view calls
                    // below read this response.
                    manager.setGatewayStatus(getQueueRes);
                    // Cleared before the search so a user no longer in the queue ends up with no
                    // queue item.
                    manager.setCurrentQueueItem((QueueItem) null);
                    if (getQueueRes != null && getQueueRes.queueItems != null) {
                        for (QueueItem queueItem : getQueueRes.queueItems) {
                            if (UserManager.INSTANCE.isCurrentUser(String.valueOf(queueItem.uid))) {
                                manager.setCurrentQueueItem(queueItem);
                                break;
                            }
                        }
                    }

                    view.onQueueUpdated(manager.getSinger(), manager.getQueueItems());
                    view.onSingerChanged(manager.getSinger());
                    view.updateActionButton();

                    //通知界面获取Queue成功
                    EventBus.getInstance().post(new GetQueueResEvent(getSeatStatus()));
                }
            }

            @Override
            public void onError(Throwable t) {
                logger.logPartyGetQueue(t.getMessage());
                logger.reportGetQueueError(t.getMessage());
            }

            @Override
            public void onComplete() {
                logger.reportVisitRoom("success");
            }
        };

        // Registered here, so the receiver exists only after start() passes its network check; it
        // is registered on the application context and lasts until stop() unregisters it.
        registerPhoneStateReceiver();
    }

    private void registerPhoneStateReceiver() {
        try {
            phoneStateReceiver = new PhoneStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // Priority only changes delivery order for ordered broadcasts; a registration failure
            // is logged and leaves receiverRegistered false.
            filter.setPriority(Integer.MAX_VALUE);
            context.registerReceiver(phoneStateReceiver, filter);
            receiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterPhoneStateReceiver() {
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(phoneStateReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Work moves to the main thread, where the stream fields are also changed. A callback from a
     * connector that is no longer kaxStream (replaced by createStream or closed) is ignored.
     * States 1 and 3 only cache the URLs: the finished download then finds kaxInfo set and calls
     * requestMic.
     */
    @Override
    public void onUrlsReady(final StreamConnector createStream, final KaxStreamInfo info) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (createStream == kaxStream) {
                kaxStream = null;
                kaxInfo = info;
                if (createStreamTimeout != null) {
                    createStreamTimeout.dispose();
                    createStreamTimeout = null;
                }
                // State 2: the song finished downloading before the URLs came, so the queue join
                // waits until now.
                if (streamState == 2) {
                    requestMic();
                } else if (streamState == 4) {
                    playStream(getRoomId(), kaxInfo.audioPly);
                } else if (streamState == 5) {
                    playStream(getRoomId(), kaxInfo.audioPly);
                    Singer singer = manager.getSinger();
                    if (singer != null && selfUid.equalsIgnoreCase(String.valueOf(singer.uid))) {
                        if (singer.sing_way == 0) {
                            startStreamWithUrls(kaxInfo.audioPly, kaxInfo.videoPub);
                        } else {
                            startChorusStream(singer.queueExtra.chorus_uid, kaxInfo.audioPly, kaxInfo.videoPub, kaxInfo.videoPly, kaxInfo.audioPub);
                        }
                    } else {
                        Log.w(TAG, "CreateStream onSuccess but singer is null or uid different");
                    }
                    // Cleared after use so the next turn does not reuse these URLs.
                    kaxInfo = null;
                }
            }
        });
    }

    /**
     * Resets cached URLs, the timeout and any open connector before opening a new one, and does
     * nothing more unless streamMode is 2. The region comes from the room's first stream, "IN"
     * when that region is empty; the session id is the room index. If reading the room throws,
     * both stay empty and the connector still opens. The caller arms the timeout afterwards, since
     * this method disposes it.
     */
    private void createStream(boolean chorus) {
        kaxInfo = null;
        if (createStreamTimeout != null) {
            createStreamTimeout.dispose();
            createStreamTimeout = null;
        }
        if (kaxStream != null) {
            kaxStream.close();
            kaxStream = null;
        }
        if (streamMode == 2) {
            String region = "";
            String sessionId = "";
            try {
                StreamInfoBean streamInfo = getCurrentRoom().streams.get(0);
                if (!TextUtils.isEmpty(streamInfo.region)) {
                    region = streamInfo.region;
                } else {
                    region = "IN";
                }
                sessionId = String.valueOf(getCurrentRoom().index);
            } catch (Exception e) {
            }
            kaxStream = new StreamConnector(this, sessionId, region, chorus);
            kaxStream.open();
            Log.i(TAG, "kax createStream, sessionid:" + sessionId + ", region:" + region + ", chorus:" + chorus);
        }
    }

    /**
     * Notifies the view, then starts two HTTP loads that run independently; neither waits for the
     * other.
     */
    private void loadRoomData() {
        view.onRoomClosed();
        loadRoomRelation();
        loadRoomExtra();
    }

    /**
     * Gateway push with the singer's stream details. Type 1 restarts the default pull; type 2
     * parses kaxroom info and pulls audioPub, else videoPub. If both are empty, playback stays
     * stopped.
     */
    private void onSingerStreamInfo(GetSingerStreamInfoRes getSingerStreamInfoRes) {
        String streamInfo = getSingerStreamInfoRes.streamInfo;
        int streamType = getSingerStreamInfoRes.streamType;
        // Called first so the player exists and matches the new type before it is used.
        updateStreamType(streamType);

        if (streamType == 1) {
            if (player != null) {
                player.stopPlay();
                player.startPlay(true, isResumed);
            }
        } else if (streamType == 2) {
            StreamInfoBean bean = new StreamInfoBean();
            bean.type = "kaxroom";
            bean.info = streamInfo;
            KaxStreamInfo info = (KaxStreamInfo) StreamInfoUtils.getStreamInfo(bean, streamType);
            if (player != null) {
                player.stopPlay();
                if (!TextUtils.isEmpty(info.audioPub)) {
                    player.startPlayWithUrl(true, isResumed, info.audioPub);
                } else if (!TextUtils.isEmpty(info.videoPub)) {
                    player.startPlayWithUrl(true, isResumed, info.videoPub);
                }
            }
        }

    }

    /**
     * The pull start time is set to -1 before stopping, and then the singer-init is recorded for
     * logging.
     */
    private void resetPlayer() {
        if (player != null) {

            logger.setPullStartTime(-1L);

            player.stopPlay();
            logger.recordSingerInit();
        }
    }

    /**
     * Users are handled on the computation scheduler, so onUserJoin and the view.onUserUpdated
     * call it may make run off the main thread. The local user is skipped.
     */
    private void onUsersEnter(final List<UserInfo> mGuests) {
        LogUtils2.debug(TAG, "onUsersEnter: " + mGuests);
        AppLogger.log(TAG, " onUsersEnter: " + mGuests);
        disposables.add(io.reactivex.Flowable.fromIterable(mGuests)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(userInfo -> {
                    if (!selfUid.equalsIgnoreCase(String.valueOf(userInfo.uid))) {
                        BlankRoomBean joinBean = new BlankRoomBean();
                        joinBean.userBean = userInfo;
                        onUserJoin(joinBean);
                    }
                }));

    }

    /**
     * A null list is ignored. The local user's entry is skipped once while myRoleEvent is set,
     * which clears it; every other entry, and the local entry when myRoleEvent is null, goes
     * through onUserInfoUpdate.
     */
    private void onUsersRoleChange(final List<UserInfo> mGuests) {
        AppLogger.log(TAG, " onUsersRoleChange: " + mGuests);
        if (mGuests == null) {
            return;
        }

        for (UserInfo userInfo : mGuests) {
            if (selfUid.equals("" + userInfo.uid) && myRoleEvent != null) {
                myRoleEvent = null;
            } else {
                onUserInfoUpdate(userInfo);
            }
        }
    }

    /**
     * The queue is fetched here only while no gateway status is stored, so the first full user
     * list triggers the first queue load.
     */
    private void onUsersUpdateComplete(final List<UserInfo> mGuests) {
        AppLogger.log(TAG, " onUsersUpdateComplete: " + mGuests);
        if (manager.getGatewayStatus() == null) {
            getQueueAndListen(3);
        }

        // Zero means not recorded yet; only the first completed user update sets onlineTime.
        if (getLogExtras().onlineTime == 0) {
            //上报用户进入房间成功
            getLogExtras().onlineTime = SystemClock.elapsedRealtime();
        }
        manager.setUsers(mGuests);
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(view::updateInformation));
    }

    /**
     * Prop gift sync. Gifts from the local user are skipped, as is a message missing the sender,
     * recipient or play model. The view plays the gift before the avatars and the creator
     * stage-name fallback are filled in for the chat message.
     */
    private void onRoomGiftSync(IncrSyncRoomProp propMsg) {
        LogUtils2.debug(TAG, "onRoomIncrSyncGiftReceive: " + propMsg.toString());
        if (selfUid.equalsIgnoreCase(String.valueOf(propMsg.getFromUid()))) {
            return;
        }

        UserInfo fromUserInfo = propMsg.getFromUserInfo();
        GiftPlayModel playGift = propMsg.getPlayGift();
        UserInfo toUserInfo = propMsg.getToUserInfo();
        if (fromUserInfo == null || playGift == null || toUserInfo == null) {
            return;
        }

        view.onGiftPlayed(playGift, fromUserInfo, toUserInfo);

        fromUserInfo.profile_image = UserInfo.getUserProfileImageLocal(fromUserInfo, true);
        playGift.toUser = UserInfo.parseFromUserInfo(toUserInfo);

        BaseUserModel toUser = playGift.toUser;

        // A recipient without a stage name who is the room creator gets the creator name from the
        // room bean.
        if (TextUtils.isEmpty(toUser.stageName)) {
            if (("" + getCurrentRoom().creatorId).equals(playGift.toUser.userID)) {
                toUser.stageName = getCurrentRoom().creatorName;
            }
        }
        toUserInfo.profile_image = UserInfo.getUserProfileImageLocal(toUserInfo, true);

        onGiftSent(fromUserInfo, toUserInfo, playGift.count, playGift);
    }

    /**
     * Chat gift sync. Unlike onRoomGiftSync, it adds the gift's value to the room total and to the
     * recipient's seat. It also posts the chat message before the view plays the gift.
     */
    private void onRoomChatGift(final IncrSyncRoomGift giftMsg) {
        LogUtils2.debug(TAG, "onRoomIncrSyncGiftReceive: " + giftMsg.playGift.toString());

        if (selfUid.equalsIgnoreCase(String.valueOf(giftMsg.fromUser.uid))) {
            return;
        }
        giftMsg.fromUser.profile_image = UserInfo.getUserProfileImageLocal(giftMsg.fromUser, true);
        giftMsg.playGift.toUser = UserInfo.parseFromUserInfo(giftMsg.toUser);
        BaseUserModel toUser = giftMsg.playGift.toUser;
        if (TextUtils.isEmpty(toUser.stageName) &&
                ("" + getCurrentRoom().creatorId).equals(giftMsg.playGift.toUser.userID)) {
            toUser.stageName = getCurrentRoom().creatorName;
        }
        giftMsg.toUser.profile_image = UserInfo.getUserProfileImageLocal(giftMsg.toUser, true);
        updateGiftStarlight(giftMsg.playGift.count, giftMsg.playGift);
        onGiftSent(giftMsg.fromUser, giftMsg.toUser, giftMsg.playGift.count, giftMsg.playGift);
        view.onGiftPlayed(giftMsg.playGift, giftMsg.fromUser, giftMsg.toUser);

        // Seat delta is count times per-gift starlight, e.g. 3 gifts of 10 starlight add 30 to
        // toUid's seat; isInit false marks it as a delta.
        updateStarlight(giftMsg.playGift.count * giftMsg.playGift.gift.starlight, giftMsg.toUid, false);

    }

    /**
     * Only msgType 1 with barrageType 0 is handled, and the local user's own barrage is skipped.
     * The barrage plays only as a danmu animation and is not added to the chat list.
     */
    private void onBarrageReceived(final IncrSyncRoomBarrage barrage) {
        if (1 == barrage.msgType) {
            switch (barrage.barrageType) {
                case 0://弹幕
                    if (!selfUid.equalsIgnoreCase(String.valueOf(barrage.fromUid))) {
                        CommonMessageBean commentBean = new CommonMessageBean();
                        commentBean.userBean = barrage.userInfo;
                        commentBean.fromUserName = barrage.userInfo.nickName;
                        commentBean.message = barrage.msg;
                        commentBean.userBean.profile_image = UserInfo.getUserProfileImageLocal(commentBean.userBean, true);
                        // Deco type 0 sets the bubble id and type 1 the barrage id; other types
                        // leave the user's extras as they are.
                        if (commentBean.userBean != null && barrage.decoInfo != null) {
                            if (barrage.decoInfo.decoType == 0) {
                                commentBean.userBean.extraBean.bubbleInfoId = String.valueOf(barrage.decoInfo.decoId);
                            } else if (barrage.decoInfo.decoType == 1) {
                                commentBean.userBean.extraBean.barrageInfoId = String.valueOf(barrage.decoInfo.decoId);
                            }
                        }
                        commentBean.isDanMu = true;
                        CharSequence parsedMessage = UserNameSpan.parseMentions(commentBean.message, null);
                        commentBean.message = parsedMessage.toString();

                        danmuView.playDanMuAnim(1,
                                commentBean.userBean, commentBean.message,
                                manager.isCurrentUserId("" + commentBean.userBean.uid));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * manager.endGuardian receives the bean even when it is null or empty. Only the first angel is
     * announced, with animation type 2. Starlight is added to the room total only when the angel
     * is not the local user.
     */
    private void onGuardianChange(GuardianBean guardian) {
        manager.endGuardian(guardian);
        if (guardian == null || guardian.angels == null || guardian.angels.length <= 0) {
            return;
        }

        GuardianBean.UserBean angel = guardian.angels[0];
        angel.avatar = angel.getUserProfileImageLocal(true);

        String becomeGuardianMsg = ResourceUtils.getFormattedString(R.string.party_danmu_guardian_angle, StringUtils.nullToEmpty(angel.stageName));
        boolean isSelf = angel.userID != null && angel.userID.equals(UserManager.INSTANCE.getCurrentUserId());
        danmuView.playDanMuAnim(2,
                null, becomeGuardianMsg, isSelf);

        if (!TextUtils.equals(selfUid, angel.userID)) {
            // The value goes through an int cast before it is widened to long, so the room total
            // and the view get the same integer.
            manager.addStars((long) (int) guardian.getStarLight());

            disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> view.onStarlightChanged((int) guardian.getStarLight())));
        }
    }

    /**
     * Plays the broadcast as animation type 3, skipped when the sender name is empty.
     */
    private void onGiftBroadcast(final GiftBroadcast giftBroadcast) {
        if (giftBroadcast != null && !TextUtils.isEmpty(giftBroadcast.fromUserName)) {
            danmuView.playDanMuAnim(3, null,
                    "", false, giftBroadcast);
        }
    }

    /**
     * Energy rewards play as animation type 7 with the reward as the only payload.
     */
    private void dispatchGift(TaskEnergyReward taskEnergyReward) {
        if (taskEnergyReward != null) {
            danmuView.playDanMuAnim(7,
                    null, "", false, null, null, null, taskEnergyReward);
        }
    }

    /**
     * Forwards to the seat view: isInit is true when fetchSingingInfo passes settlement totals and
     * false for a gift delta from onRoomChatGift.
     */
    public void updateStarlight(int starlight, long toUid, boolean isInit) {
        view.onSeatChanged(starlight, toUid, isInit);
    }

    /**
     * Used only for singer init (state 4) and only in streamMode 2. With cached URLs it publishes
     * at once; with no connector in flight it opens one and arms the timeout. If a connector is
     * already pending, it only logs, and streamState keeps its earlier value.
     */
    private void createStreamAndConnect(boolean chorus, int state) {
        if (streamMode == 2) {
            //启动M4B流
            if (kaxInfo == null) {
                if (kaxStream == null) {
                    streamState = state;
                    createStream(chorus);
                    // Armed after createStream, which disposes any existing timeout. After 30
                    // seconds it drops the connector, reports queue status with reason 3 for the
                    // current singing id and warns the view.
                    createStreamTimeout = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        createStreamTimeout = null;
                        if (kaxStream != null) {
                            kaxStream.close();
                            kaxStream = null;
                        }
                        reportQueueStatus(manager.getSingingId(), 3);
                        view.onWarning("103004201");
                    }, 30000L, TimeUnit.MILLISECONDS);
                } else {
                    Log.e(TAG, "createStreamAndConnect unexpected routine");
                }
            } else {
                // URLs already cached: publish straight away with the audio play URL.
                playStream(getRoomId(), kaxInfo.audioPly);
            }
        }

    }

    /**
     * Queue fetch for the singer-init notice. On success it switches the player to the singer's
     * stream type; with no player it ends singing with an error. It calls onSingStartFailed when
     * the local user is the INIT singer (after opening the stream, once per init) or a chorus
     * applicant. It then stores the response and refreshes the view.
     */
    private void getQueueAndSing(int count) {

        final KtvBaseModel<GetQueueRes> subscriber = new KtvBaseModel<GetQueueRes>() {

            @Override
            public void onNext(GetQueueRes getQueueRes) {
                onSuccess(getQueueRes);
            }

            public void onSuccess(GetQueueRes getQueueRes) {
                LogUtils2.debug(TAG, "getQueueAndSing getQueue apply() called with: getQueueRes = [" + getQueueRes + "]");
                if (getQueueRes != null) {
                    updateStreamType(getQueueRes.singer.stream_type);
                    if (player == null) {
                        onSingError(true, "103004999", "exception");
                    } else {
                        // onSingStartFailed stops playback and either gives up (the local lead
                        // singer with no song data) or calls view.onTurnToSing.
                        if (selfUid.equalsIgnoreCase(String.valueOf(getQueueRes.singer.uid)) &&
                                getQueueRes.singer.status == Singer.SingerStatus.INIT &&
                                !singerInitHandled) {
                            singerInitHandled = true;
                            createStreamAndConnect(getQueueRes.singer.isChorus(), 4);
                            onSingStartFailed();
                        }

                        if (getQueueRes.singer.isChorus() && getQueueRes.singer.queueExtra.chorus_applys_map.containsKey(Long.valueOf(selfUid))) {
                            onSingStartFailed();
                        }
                        manager.setGatewayStatus(getQueueRes);
                        view.onQueueUpdated(manager.getSinger(), manager.getQueueItems());
                        view.onSingerChanged(manager.getSinger());

                        //通知界面刷新Queue
                        EventBus.getInstance().post(new GetQueueResEvent(getSeatStatus()));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Retries take their count from the exception's retryCount, not from this call's
                // argument: an exception reporting 2 leads to getQueueAndSing(1). Errors that are
                // not KtvException are dropped.
                if (t instanceof KtvException) {
                    int count = ((KtvException) t).retryCount;
                    if (count > 0) {
                        getQueueAndSing(count - 1);
                    } else {
                        logger.logPartyGetQueue(t.getMessage());
                        logger.reportGetQueueError(t.getMessage());
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        };

        // The disposable is read after subscribe, since the subscriber only holds one once
        // subscribed.
        PartyManager.INSTANCE.fetchStateByRetry(count).subscribe(subscriber);
        disposables.add(subscriber.getDisposable());

    }

    /**
     * Queue fetch for listening: it loads seat starlight when someone is singing or resets the
     * player, reports status when the server shows the local user as active singer while this
     * client is not singing, and starts the local song task on the first fetch that finds the
     * user's queue item.
     */
    private void getQueueAndListen(int count) {

        final KtvBaseModel<GetQueueRes> subscriber = new KtvBaseModel<GetQueueRes>() {

            @Override
            public void onNext(GetQueueRes getQueueRes) {
                onSuccess(getQueueRes);
            }

            public void onSuccess(GetQueueRes getQueueRes) {
                LogUtils2.debug(TAG, "getQueueAndListen getQueue apply() called with: getQueueRes = [" + getQueueRes + "]");

                if (getQueueRes != null && getQueueRes.singer != null &&
                        getQueueRes.singer.status == Singer.SingerStatus.SINGING) {
                    fetchSingingInfo(getQueueRes.singer.singing_id);
                } else {
                    resetPlayer();
                }

                // This pull restart runs only while the streamType field is 0 and the response
                // shows a SINGING singer.
                if (streamType == 0 && getQueueRes != null && getQueueRes.singer != null &&
                        getQueueRes.singer.status == Singer.SingerStatus.SINGING) {
                    int streamType = getQueueRes.singer.stream_type;
                    updateStreamType(streamType);
                    if (streamType == 1) {
                        if (player != null) {
                            player.stopPlay();
                            player.startPlay(true, isResumed);
                        }
                    } else if (streamType == 2 && getQueueRes.singer.queueExtra != null) {
                        StreamInfoBean bean = new StreamInfoBean();
                        bean.type = "kaxroom";
                        bean.info = getQueueRes.singer.queueExtra.stream_info;
                        KaxStreamInfo info = (KaxStreamInfo) StreamInfoUtils.getStreamInfo(bean, streamType);
                        if (player != null) {
                            player.stopPlay();
                            if (!TextUtils.isEmpty(info.audioPub)) {
                                player.startPlayWithUrl(true, isResumed, info.audioPub);
                            } else if (!TextUtils.isEmpty(info.videoPub)) {
                                player.startPlayWithUrl(true, isResumed, info.videoPub);
                            }
                        }
                    }
                }
                if (getQueueRes != null) {
                    // Reason 2 is sent for a singer the server still lists as active while this
                    // client has no local singing session.
                    if (getQueueRes.singer != null && getQueueRes.singer.isMeInSinger()
                            && Singer.isSingerActive(getQueueRes.singer) && !singing) {
                        reportQueueStatus(getQueueRes.singer.singing_id, 2);
                    }

                    // Checked before setGatewayStatus so only a fetch with no stored queue item
                    // starts a song task.
                    if (getQueueItem() == null) {
                        //仅在第一次获取MicQueue数据，找到当前成员的点歌数据
                        QueueItem queueItem = findMyQueueItem(getQueueRes);
                        if (queueItem != null) {
                            manager.setCurrentQueueItem(queueItem);
                            startSongTask(queueItem);
                        }
                    }
                    manager.setGatewayStatus(getQueueRes);

                    view.onQueueUpdated(manager.getSinger(), manager.getQueueItems());
                    view.onSingerChanged(manager.getSinger());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (t instanceof KtvException) {
                    int count = ((KtvException) t).retryCount;
                    if (count > 0) {
                        getQueueAndListen(count - 1);
                    } else {
                        resetPlayer();

                        logger.logPartyGetQueue(t.getMessage());
                        logger.reportGetQueueError(t.getMessage());
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        };

        PartyManager.INSTANCE.fetchStateByRetry(count).subscribe(subscriber);
        disposables.add(subscriber.getDisposable());

    }

    /**
     * Applies settlement starlight to both seats only when the response matches the current chorus
     * singer's singing_id; errors are ignored.
     */
    private void fetchSingingInfo(long singingId) {
        KtvBaseModel<ChorusSettlementRes> subscriber = new KtvBaseModel<ChorusSettlementRes>() {

            @Override
            public void onNext(ChorusSettlementRes singerStarlightRes) {
                onSuccess(singerStarlightRes);
            }

            public void onSuccess(ChorusSettlementRes singerStarlightRes) {
                Singer singer = manager.getSinger();

                if (singer != null && singerStarlightRes.singing_id == singer.singing_id && singer.isChorus() && singer.queueExtra != null) {
                    updateStarlight(singerStarlightRes.starlight, singer.uid, true);
                    updateStarlight(singerStarlightRes.chorus_starlight, singer.queueExtra.chorus_uid, true);
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        };

        PartyManager.INSTANCE.fetchSingingInfo(singingId).subscribe(subscriber);
        disposables.add(subscriber.getDisposable());

    }

    /**
     * Returns the first non-null item whose uid matches selfUid, or null when none matches or the
     * response is null; the response's queueItems list must not be null.
     */
    private QueueItem findMyQueueItem(GetQueueRes getQueueRes) {
        QueueItem result = null;
        if (getQueueRes != null) {
            List<QueueItem> queueItems = getQueueRes.queueItems;
            for (QueueItem queueItem : queueItems) {
                if (queueItem != null && selfUid.equalsIgnoreCase(String.valueOf(queueItem.uid))) {
                    result = queueItem;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Rebuilds the pending media from the user's queue item and downloads it with a
     * RecordingLauncher on the application context. On success it stores the song data and
     * archives the pending media; unlike onMediaPlay it does not call requestMic.
     */
    private void startSongTask(QueueItem queueItem) {
        view.updateActionButton();
        final SongBean songBean = new SongBean();
        songBean.id = "" + queueItem.song_id;
        songBean.title = queueItem.song_name;
        final Recordings recordings = new Recordings();
        recordings.song = songBean;
        SMMediaBean mediaBean = new SMMediaBean();
        String mediaType;
        // A chorus queue item downloads as the "audio_collab_invite" media type, and any other
        // item as "audio".
        if (queueItem.isChorus()) {
            mediaType = "audio_collab_invite";
        } else {
            mediaType = "audio";
        }
        mediaBean.setMediaType(mediaType).setSong(recordings.song).setUserInvite(recordings.user_invite).setUser(recordings.user).setIndex(0);

        manager.setPendingMedia(mediaBean);
        songTask = new RecordingLauncher(App.INSTANCE, manager.getPendingMedia());
        songTask.setCallback(new RecordingLauncher.RecordingCallback() {

            @Override
            public void onProgress(int progress) {
                LogUtils2.debug(TAG, "onProgress: " + progress);
            }

            @Override
            public void onSuccess(GetUserSongResponse userSongResponse) {
                LogUtils2.debug(TAG, "onSuccess");
                songBean.cover_image = userSongResponse.getCoverImage();
                songBean.artist = userSongResponse.getArtist();
                manager.setPendingSongData(userSongResponse);
                manager.archivePending();
            }

            @Override
            public void onError(Exception e, String errorCode, String msg) {
                view.showSongErrorDialog();
            }
        });
        songTask.jumpToRecording(this);
    }

    /**
     * Builds a gift chat message. A recipient who is the room creator and lacks a nickname or
     * avatar gets the creator's name, image and Founder role. The message is posted only when both
     * nicknames and the play model are present.
     */
    public void onGiftSent(UserInfo fromUser, UserInfo toUser, int giftCnt, GiftPlayModel giftPlayModel) {
        final GiftSendBean giftBean = new GiftSendBean();
        giftBean.giftPlayModel = giftPlayModel;
        giftBean.userBean = fromUser;
        giftBean.fromUser = fromUser;
        giftBean.toUser = toUser;

        if ((TextUtils.isEmpty(toUser.nickName) || TextUtils.isEmpty(toUser.profile_image)) &&
                getCurrentRoom().creatorId == toUser.uid) {
            toUser.nickName = getCurrentRoom().creatorName;
            toUser.profile_image = getCurrentRoom().creatorProfileImage;
            List<Integer> roles = new ArrayList<>();
            roles.add(UserRole.Founder.getId());
            toUser.roles = roles;
        }
        giftBean.giftCount = giftCnt;
        if (giftBean.fromUser != null && giftBean.fromUser.nickName != null
                && giftBean.toUser != null && giftBean.toUser.nickName != null && giftBean.giftPlayModel != null) {
            dispatchGiftBean(giftBean);
        }
    }

    /**
     * Lucky-box gifts post a type 1 message, plus a cloned type 2 message carrying the rebate when
     * the rebate is non-zero; plain gifts post type 3. A failed clone is logged, and the type 1
     * message is still posted.
     */
    private void dispatchGiftBean(GiftSendBean giftBean) {
        if (giftBean.giftPlayModel.isFromLuckyBox()) {
            GiftBoxInfo boxInfo = GiftCache.findBoxById(giftBean.giftPlayModel.luckyBoxInfo.getBoxId());
            if (boxInfo != null) {
                giftBean.giftBoxIcon = boxInfo.getIconUrl();
            }
            giftBean.giftIcon = giftBean.giftPlayModel.gift.icon;

            // 会分别显示盲盒和幸运值消息
            if (giftBean.giftPlayModel.luckyBoxInfo.getRebate() != 0) {
                giftBean.chatActionType = 1;
                postMessage(giftBean);

                try {
                    GiftSendBean cloneMessageGiftBean = giftBean.clone();
                    cloneMessageGiftBean.chatActionType = 2;
                    cloneMessageGiftBean.boxRebate = giftBean.giftPlayModel.luckyBoxInfo.getRebate();
                    postMessage(cloneMessageGiftBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                giftBean.chatActionType = 1;
                postMessage(giftBean);
            }
        } else {
            giftBean.chatActionType = 3;
            postMessage(giftBean);
        }
    }


    /**
     * Room starlight grows by count times per-gift starlight, e.g. 5 gifts of 20 give 100; the
     * multiplication is in int. The view receives the delta on the main thread.
     */
    public void updateGiftStarlight(final int giftCnt, final GiftPlayModel gift) {
        int starLight = giftCnt * gift.gift.starlight;
        manager.addStars((long) starLight);
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
            view.onStarlightChanged(starLight);
        }));
    }

    /**
     * Failures are ignored. On success the relation is stored and its join and sing rules are
     * copied onto the room bean before RoomInfoChangedEvent is posted with a null room and flag 0.
     */
    private void loadRoomRelation() {

        ApiObserver<RoomRelationBean> subscriberCallback = new ApiObserver<RoomRelationBean>() {
            @Override
            public void onSuccess(RoomRelationBean model) {
                if (model != null && getCurrentRoom() != null) {
                    manager.setRelation(model);
                    getCurrentRoom().joinRule = model.joinRule;
                    getCurrentRoom().singRule = model.singRule;
                    EventBus.getInstance().post(new RoomInfoChangedEvent(getRoomId(), null, 0));
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String error) {

            }

            @Override
            public void onNetworkError() {

            }
        };

        HttpClient.INSTANCE.getApi()
                .accessRoom(getCurrentRoom().id)
                .compose(RxTransformers.getIoToMainTransformer())
                .subscribe(subscriberCallback);
        disposables.add(subscriberCallback.getDisposable());
    }

    /**
     * Runs once per start. Timer, shared queue subscriber and receiver go first, then
     * disposables.clear() cancels pending work. Exceptions in the report-and-cleanup block are
     * caught so danmuView.release and the connector close still run.
     */
    @Override
    public void stop() {
        LogUtils2.debug(TAG, "stop: ");
        if (started) {
            started = false;
            logger.reportLeaveRoom("initiative");

            stopRefreshTimer();
            if (getQueueSubscriber != null) {
                getQueueSubscriber.disposeIfActive();
            }

            unregisterPhoneStateReceiver();

            try {
                disposables.clear();
                if (getOnlineUsers() != null && getOnlineUsers().size() > 0 &&
                        manager.getQueueItems() != null && manager.getQueueItems().size() > 0) {
                    RoomBean bean = getCurrentRoom();
                    // The local user is subtracted, e.g. 8 online users report 7; the event is
                    // posted only when both the user and queue lists are non-empty.
                    bean.onlineCount = getOnlineUsers().size() - 1;
                    bean.singerCount = manager.getQueueItems().size();
                    EventBus.getInstance().post(new RoomInfoChangedEvent(bean.id, bean, 258));
                }
                if (songTask != null) {
                    songTask.cancel();
                }
                if (player != null) {
                    player.setTickListener((TickListener) null);
                    player.stopPlay();

                }
                // Reports reason 2 for the active singing id before the local flags are reset.
                if (singing) {
                    reportQueueStatus(manager.getSingingId(), 2);
                    singerInitHandled = false;
                    singing = false;
                }
                // A singer still in INIT state is given up through onSongStart so the server sees
                // GIVEUP.
                if (Singer.isSingerInit(manager.getSinger())) {
                    onSongStart();
                }
                // Leaves the queue if the local user still has an item in it.
                if (getQueueItem() != null) {
                    logger.logPartyDownQueue("quit_room", getQueueItem());
                    quitSingerQueue();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            danmuView.release();

            if (kaxStream != null) {
                kaxStream.close();
                kaxStream = null;
            }
            if (createStreamTimeout != null) {
                createStreamTimeout.dispose();
                createStreamTimeout = null;
            }
        }
    }

    /**
     * Clears the shared room state on the main thread when the gateway connection is up.
     */
    @Override
    public void onConnected() {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            manager.reset();
        });
    }

    private void sendDanmu(CommonMessageBean commentBean) {
        postMessage(commentBean);
    }

    /**
     * Posts the join message. A horse is broadcast only when the joining user is the current user,
     * but any horse counts toward the view update, which also fires for the current user and for
     * users with an enter effect level above 0.
     */
    private void onUserJoin(BlankRoomBean joinBean) {

        postMessage(joinBean);

        boolean hasHorse = false;
        final UserInfoExtraBean extra = joinBean.userBean.extraBean;
        if (extra != null && extra.horse != null) {
            if (UserManager.INSTANCE.isCurrentUser(String.valueOf(joinBean.userBean.uid))) {
                onUserHorse(extra.horse);
            }
            hasHorse = true;
        }

        if (manager.isCurrentUserId(String.valueOf(joinBean.userBean.uid))
                        || joinBean.userBean.enterEffectLevel > 0 || hasHorse) {
            view.onUserUpdated(joinBean.userBean);
        }
    }

    @Override
    public ObjectList getRoomBinder() {
        return messages;
    }

    /**
     * BaseRoomInfo items get the current time first. Insertion happens on the main thread at the
     * head, so the list is newest first.
     */
    private void postMessage(Object element) {

        if (element instanceof BaseRoomInfo) {
            BaseRoomInfo mMessageBaseBean = (BaseRoomInfo) element;
            mMessageBaseBean.timeStamp = System.currentTimeMillis();
        }
        disposables.add(io.reactivex.Observable.just(element)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    messages.addFirst(item);
                    if (messages.size() > 1000) {
                        // subList's end is exclusive, so this keeps the newest 200 items and the
                        // last, oldest one: 1001 items lose indices 200 to 999, leaving 201.
                        messages.subList(200, messages.size() - 1).clear();
                        view.refreshMessages();
                    } else {
                        view.onNewMessage();
                    }

                }));

    }


    /**
     * Returns the manager's list itself, not a copy made here.
     */
    public List<UserInfo> getOnlineUsers() {
        return manager.getUsers();
    }

    /**
     * Joins the queue with the pending media and song data; it does nothing unless both are set.
     * Only NumberFormatException is caught.
     */
    public void requestMic() {
        try {
            String songName = "";
            if (manager.getPendingMedia() != null) {
                songName = manager.getPendingMedia().getSong().title;
            }
            LogRecordBean songSource = manager.getPendingLog();

            SMMediaBean mediaBean = manager.getPendingMedia();
            GetUserSongResponse song = manager.getPendingSongData();
            if (song != null && mediaBean != null) {
                String instrumentalPath = song.getInstrumentalPath(context);
                long durationTimeMs = 0;
                if (!TextUtils.isEmpty(instrumentalPath)) {
                    // A data-file path has ".data" removed (every occurrence) before its duration
                    // is read; an empty path leaves the duration at 0.
                    if (DataFileUtil.isDataFile(instrumentalPath)) {
                        instrumentalPath = instrumentalPath.replace(".data", "");
                    }
                    final long cutTime = manager.getCutsingDurationMs();
                    durationTimeMs = StoragePaths.getAudioDuration(instrumentalPath);
                    Log.d(TAG, "askMicro: cutTime=" + cutTime + " durationTimeMs=" + durationTimeMs);
                    // With cut-sing allowed, a shorter limit caps the duration, e.g. a 240000 ms
                    // track with a 90000 ms cut sends 90000.
                    if (manager.canCutSing() && cutTime < durationTimeMs) {
                        durationTimeMs = cutTime;
                    }
                }

                // Chorus sends singWay 1 and the pending part; solo sends 0 and 0.
                if (mediaBean.isChorus()) {
                    joinQueue(songName, UriExtKt.toLongOrZero(song.getSongId()),
                            durationTimeMs, 1, manager.getPendingPart(), songSource);
                } else {
                    joinQueue(songName, UriExtKt.toLongOrZero(song.getSongId()),
                            durationTimeMs, 0, 0, songSource);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for the local lead singer's SINGING update. A solo singer goes on to onDisconnected,
     * which starts the stream or status update; a chorus shows the confirm UI with the cost time;
     * a missing singer gives the turn up.
     */
    private void onCostTimeReceived(int costTime) {
        Singer singer = manager.getSinger();
        if (singer != null) {
            if (!singer.isChorus()) {
                onDisconnected();
            } else {
                view.onChorusConfirm(costTime);
            }
        } else {
            onSongStart();
        }
    }


    /**
     * Marks the local chorus apply ready; a missing apply entry or non-numeric selfUid throws and
     * is logged. It then asks the server to confirm through onGiftSent(long, long, boolean).
     */
    private void onChorusReady() {
        try {
            if (manager.getSinger() != null) {
                manager.getSinger().queueExtra.chorus_applys_map
                        .get(Long.valueOf(selfUid)).setReady();
                onGiftSent(
                        manager.getSinger().uid,
                        manager.getSingingId(), true);
                view.onSingerChanged(manager.getSinger());
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * Forces the current media type to "audio". In streamMode 2 it sets state 5 and starts the
     * solo stream if URLs are cached; otherwise onUrlsReady does so when a pending connector
     * delivers. Other modes send SINGING directly.
     */
    @Override
    public void onDisconnected() {
        if (manager.getCurrentMedia() != null) {
            manager.getCurrentMedia().setMediaType("audio");
        }

        if (streamMode == 2) {
            streamState = 5;
            if (kaxInfo != null) {
                startStreamWithUrls(kaxInfo.audioPly, kaxInfo.videoPub);
                kaxInfo = null;
            }
        } else {
            updateQueueStatus(Singer.SingerStatus.SINGING);
        }
    }

    /**
     * Attaches the chorus partner as the current media's user, with the cached avatar when known.
     * Mode 1 sends a chorus SINGING status with empty stream info; mode 2 follows the same state-5
     * path as onDisconnected, using the chorus stream.
     */
    @Override
    public void onUserLeft(long chorusUid) {
        UserInfo userInfo = UserInfoCache.getInstance().getUser(chorusUid);
        UserModel userModel = new UserModel();
        userModel.userID = String.valueOf(chorusUid);
        if (userInfo != null) {
            userModel.avatar = userInfo.profile_image;
        }
        SMMediaBean smMediaBean = manager.getCurrentMedia();
        if (smMediaBean != null) {
            smMediaBean.setUser(userModel);
        }
        if (streamMode == 1) {
            updateQueueStatus(Singer.SingerStatus.SINGING, chorusUid, "");
        } else if (streamMode == 2) {
            streamState = 5;
            if (kaxInfo != null) {
                startChorusStream(chorusUid, kaxInfo.audioPly, kaxInfo.videoPub, kaxInfo.videoPly, kaxInfo.audioPub);
                kaxInfo = null;
            }
        }
    }

    /**
     * All four URLs must be non-empty. Only three go into the JSON: videoPub gets authorStreamUrl,
     * videoPly gets partipantPushUrl and audioPub gets partipantStreamUrl; authorPushUrl is only
     * checked.
     */
    private void startChorusStream(long chorusUid, String authorPushUrl, String authorStreamUrl,
                                   String partipantPushUrl, String partipantStreamUrl) {
        KaxStreamInfo kaxInfo = new KaxStreamInfo();
        kaxInfo.videoPub = authorStreamUrl;
        kaxInfo.videoPly = partipantPushUrl;
        kaxInfo.audioPub = partipantStreamUrl;
        //确认拉流推流地址的合法性
        if (!TextUtils.isEmpty(authorPushUrl) && !TextUtils.isEmpty(authorStreamUrl)
                && !TextUtils.isEmpty(partipantPushUrl) && !TextUtils.isEmpty(partipantStreamUrl)) {
            // On failure the singing id is reported with reason 3 and the view warned instead.
            updateQueueStatus(Singer.SingerStatus.SINGING, chorusUid, kaxInfo.toJson());
        } else {
            reportQueueStatus(manager.getSingingId(), 3);
            view.onWarning("103004202");
        }
    }

    /**
     * Both URLs must be non-empty, but only streamUrl goes into the JSON sent with the SINGING
     * status.
     */
    private void startStreamWithUrls(String pushUrl, String streamUrl) {
        KaxStreamInfo kaxInfo = new KaxStreamInfo();
        kaxInfo.videoPub = streamUrl;
        //确认拉流推流地址的合法性
        if (TextUtils.isEmpty(pushUrl) || TextUtils.isEmpty(streamUrl)) {
            view.onWarning("103004202");
            reportQueueStatus(manager.getSingingId(), 3);
        } else {
            updateQueueStatus(Singer.SingerStatus.SINGING, kaxInfo.toJson());
        }
    }

    /**
     * Resets singerInitHandled so a later INIT can be handled; pushParams may be empty, as in the
     * calls from updateQueueStatus.
     */
    public void playStream(long pushId, String... pushParams) {
        singerInitHandled = false;
        if (player != null) {
            player.startPublish(pushId, pushParams);
        }
    }

    /**
     * Chorus partner path for mode 1: it joins the lead singer as participant and sets singing
     * before any server reply.
     */
    public void joinAnchor(long anchorId) {
        singerInitHandled = false;
        if (player != null) {
            player.stopPlay();
            player.joinAsParticipant(anchorId, this);
        }
        singing = true;
    }

    /**
     * Chorus partner path for mode 2: it joins with the lead's URLs and sets singing at once.
     */
    public void playPushStream(long anchorId, String playUrl, String pushUrl) {
        singerInitHandled = false;
        if (player != null) {
            player.stopPlay();
            player.joinAsParticipantWithUrls(anchorId, playUrl, pushUrl, this);
        }
        singing = true;
    }

    /**
     * Forwards the player id and current mode to the view on the main thread.
     */
    @Override
    public void onTimeout(long playerId) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> view.onPlayerStart(playerId, streamMode));
    }

    /**
     * Any stream event ends singing with a queue update; isKaxRoom selects which of the two codes
     * goes to onSingError.
     */
    @Override
    public void onStreamEvent(StreamEvent event) {
        //PSI2拉流或推流失败
        AndroidSchedulers.mainThread().scheduleDirect(() ->
                onSingError(true, event.isKaxRoom() ? "103004106" : "103003106", "exception"));
    }

    /**
     * Frames are dropped while no player exists.
     */
    public void pushAudio(byte[] datas, int length, long timeStamp, long lyricTime) {
        if (player != null) {
            player.pushPcmFrame(datas, length, timeStamp, lyricTime);
        }
    }

    public void pushAudioFrame(byte[] data) {
        if (player != null) {
            player.pushData(data);
        }
    }

    /**
     * Give-up path: it cancels the download, sends GIVEUP, abandons any pending connector and
     * timeout and detaches the tick listener. It leaves the singing flag as it is.
     */
    @Override
    public void onSongStart() {
        LogUtils2.debug(TAG, "giveUpSing() called");
        if (songTask != null) {
            songTask.cancel();
        }
        updateQueueStatus(Singer.SingerStatus.GIVEUP);

        if (kaxStream != null) {
            kaxStream.close();
            kaxStream = null;
        }
        if (createStreamTimeout != null) {
            createStreamTimeout.dispose();
            createStreamTimeout = null;
        }
        if (player != null) {
            player.setTickListener((TickListener) null);
        }
        singerInitHandled = false;
    }

    /**
     * Handles the join-room result; isLocal true skips the join chat message. The stars and action
     * buttons reset first, and finishTime is recorded only once.
     */
    private void onJoinQueue(JoinRoomRes joinQueueRes, boolean isLocal) {
        //上报用户进入房间成功
        manager.setStars(joinQueueRes.starlight);
        view.resetActionButton();
        view.onPrepared();
        if (getLogExtras().finishTime == 0) {
            getLogExtras().finishTime = SystemClock.elapsedRealtime();
        }
        if (joinQueueRes.userInfo != null) {
            getRoomRelation().updateRoles(joinQueueRes.userInfo.roles);
            // A level of 0 or less is computed locally as 0 to 3: one each for a VIP level above
            // 0, user level 70 or more, and manager.isCurrentUserId for the user id. For example,
            // VIP 2 and level 75 give at least 2.
            if (joinQueueRes.userInfo.enterEffectLevel <= 0) {
                UserModel user = UserManager.INSTANCE.getCurrentUser();
                if (user != null) {
                    int lv = 0;
                    lv += user.vipLevel > 0 ? 1 : 0;
                    lv += user.userLevel >= 70 ? 1 : 0;
                    boolean isGuardUser = manager.isCurrentUserId(String.valueOf(user.userID));
                    lv += isGuardUser ? 1 : 0;
                    joinQueueRes.userInfo.enterEffectLevel = lv;
                }
            }

            if (!isLocal) {
                BlankRoomBean joinBean = new BlankRoomBean();
                joinBean.userBean = joinQueueRes.userInfo;
                onUserJoin(joinBean);
            }
        } else {
            // Without user info from the server, the join message is built from the local user
            // model and the relation roles.
            if (!isLocal) {
                UserModel bean = UserManager.INSTANCE.getCurrentUser();
                if (bean != null) {
                    BlankRoomBean joinBean = new BlankRoomBean();
                    joinBean.userBean = UserInfo.parseFromUserModel(bean);
                    joinBean.userBean.roles = getRoomRelation().getRoles();
                    postMessage(joinBean);
                }
            }
        }

        // view.getHostActivity() must be a PartyKtvActivity here; any other type throws
        // ClassCastException.
        PartyStatusUtils.registerPartyActivity((PartyKtvActivity) view.getHostActivity());
    }

    /**
     * Only KtvException produces a fatal error; four error codes map to specific strings, and any
     * other gets the generic text with JOIN_ROOM_FAILED_CODE. Other throwables are ignored.
     */
    private void onJoinRoomError(Throwable e) {
        String reason = "";
        if (e instanceof KtvException) {
            int retCode = ((KtvException) e).errCode;
            switch (retCode) {
                case 100005:
                    reason = context.getString(R.string.party_user_version_not_support);
                    break;
                case 102001:
                    reason = context.getString(R.string.party_join_failed_kick_out_7day);
                    break;
                case 102002:
                    reason = context.getString(R.string.party_join_failed_room_full);
                    break;
                case 102004:
                    reason = context.getString(R.string.party_join_failed_no_permission);
                    break;
                default:
                    reason = context.getString(R.string.party_socket_server_login_failed_tip) + "(" +
                            ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.JOIN_ROOM_FAILED_CODE + ")";
                    break;
            }

            logger.reportVisitRoom("join room error: " + e.getMessage());
            view.onFatalError(reason);
        }
    }

    public void joinQueue(final String songName, final long songid, final long durationMs,
                          final int singWay, final int singPart, final LogRecordBean songSource) {
        // Whole seconds, truncated: 90500 ms sends 90.
        final int duration = (int) (durationMs / 1000);
        LogUtils2.debug(TAG, "durationMs = " + durationMs + ", duration = " + duration);
        try {
            // Pending media is archived before the request is sent, so it is archived even if the
            // request then fails.
            manager.archivePending();
            final KtvBaseModel<JoinQueueRes> subscriber = new KtvBaseModel<JoinQueueRes>() {

                @Override
                public void onNext(JoinQueueRes result) {
                    onSuccess(result);
                }

                public void onSuccess(JoinQueueRes result) {

                    // A local QueueItem stands in for the user's entry until the next queue fetch;
                    // a failed uid parse is logged and leaves uid unset.
                    manager.setCurrentQueueItem(new QueueItem());
                    getQueueItem().duration = duration;
                    try {
                        getQueueItem().uid = Long.valueOf(selfUid);
                    } catch (Exception e) {
                        LogUtils2.debug(e.getLocalizedMessage());
                    }
                    getQueueItem().song_id = songid;
                    getQueueItem().song_name = songName;

                    LogUtils2.debug(TAG, "onSuccess() called with: result = [" + result + "]");
                    long cutTime = manager.getCutsingDurationMs();
                    String queueTips;
                    // With cut-sing enabled the toast adds the limit in whole minutes, e.g. 150000
                    // ms shows 2.
                    if (!manager.canCutSing()) {
                        queueTips = ResourceUtils.getString2(R.string.party_join_queue_success);
                    } else {
                        queueTips = ResourceUtils.getString2(R.string.party_join_queue_success) + "\n"
                                + ResourceUtils.getFormattedString(R.string.party_my_queue_limit_time_to_sing,
                                cutTime / (1000 * 60));
                    }
                    ToastUtilsKt.showToast(queueTips);
                    logger.logPartyQueueSuccess(1, singWay, songSource);
                }

                @Override
                public void onError(Throwable t) {
                    // Only KtvException is handled; 102004 adds a permission toast before
                    // view.onJoinQueueFailed.
                    if (t instanceof KtvException) {
                        KtvException exception = (KtvException) t;
                        if (102004 == exception.errCode) {
                            ToastUtilsKt.showToastResId(R.string.party_permission_join_queue);
                        }
                        view.onJoinQueueFailed(exception.errCode);
                        logger.logPartyQueueSuccess(2, singWay, songSource);
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            PartyManager.INSTANCE.requestSinging(songid, duration, songName, singWay, singPart).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Archives the current media and asks the server to set the lead singer. On success it records
     * the local user's chorus apply for that singing id; on error it toasts and redraws the queue
     * and action button.
     */
    @Override
    public void onGiftSent(long leadSingerUid, final long singingId, final boolean isSinger) {

        try {
            manager.archiveCurrent();
            final KtvBaseModel<SMGatewayResponse> subscriber = new KtvBaseModel<SMGatewayResponse>() {

                @Override
                public void onNext(SMGatewayResponse result) {
                    onSuccess(result);
                }

                public void onSuccess(SMGatewayResponse result) {
                    updateChorusApply(Long.valueOf(selfUid), singingId, isSinger);
                }

                @Override
                public void onError(Throwable t) {
                    ToastUtilsKt.showToastResId(R.string.network_error);
                    view.onQueueUpdated(manager.getSinger(), manager.getQueueItems());
                    view.updateActionButton();

                }

                @Override
                public void onComplete() {
                }
            };
            PartyManager.INSTANCE.requestLeadSinger(isSinger, leadSingerUid, singingId).subscribe(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the local user's item; the local queue item is cleared only when the server
     * confirms.
     */
    public void quitSingerQueue() {
        LogUtils2.debug(TAG, "upwardQuitSingerQueueRequest() called");

        try {
            if (getQueueItem() != null) {
                PartyManager.INSTANCE.requestQueueRemove(getQueueItem())
                        .subscribe(smGatewayResponse -> {
                            manager.setCurrentQueueItem((QueueItem) null);
                        }, throwable -> {
                            ToastUtilsKt.showToast(context.getString(R.string.network_error_tips));
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the status with the first vararg as stream info, or "" if none, plus the current
     * stream type. Only SINGING has follow-up work: on success it publishes (outside mode 2),
     * calls stopPublish, sets singing and resets mic state; on failure it toasts and runs
     * onSingStartFailed.
     */
    public void updateQueueStatus(final int status, String... streamInfo) {
        LogUtils2.debug(TAG, "upwardUpdateQueueStatusRequest() called with: status = [" + status + "]");

        try {
            final KtvBaseModel<UpdateQueueStatusRes> subscriber = new KtvBaseModel<UpdateQueueStatusRes>() {

                @Override
                public void onNext(UpdateQueueStatusRes result) {
                    onSuccess(result);
                }

                public void onSuccess(UpdateQueueStatusRes result) {
                    LogUtils2.debug(TAG, "upwardUpdateQueueStatusRequest onSuccess() called with: result = [" + result + "]");

                    if (Singer.SingerStatus.SINGING == status) {
                        if (streamMode != 2) {
                            //开始播放反向流或者正向流
                            playStream(getRoomId());
                        }
                        if (player != null) {
                            player.stopPublish();
                        }
                        singing = true;

                        view.onPlayerStart(0L, streamMode);
                        clearSingingStatus();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (Singer.SingerStatus.SINGING == status) {
                        ToastUtilsKt.showToast(context.getString(R.string.party_socket_server_login_failed_tip));
                        onSingStartFailed();
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            // Only the first stream-info argument is used.
            String info = "";
            if (streamInfo != null && streamInfo.length > 0) {
                info = streamInfo[0];
            }

            PartyManager.INSTANCE.requestStreamUpdate(status, 0L, info, 0L, 0, streamType).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chorus variant: same flow as the varargs overload, but it sends the partner uid and
     * publishes with the local uid, not the room id.
     */
    public void updateQueueStatus(final int status, long chorusUid, String streamInfo) {
        LogUtils2.debug(TAG, "upwardUpdateChorusQueueStatusRequest() called with: status = [" + status + "]");

        try {
            KtvBaseModel<UpdateQueueStatusRes> subscriber = new KtvBaseModel<UpdateQueueStatusRes>() {

                @Override
                public void onNext(UpdateQueueStatusRes result) {
                    onSuccess(result);
                }

                public void onSuccess(UpdateQueueStatusRes result) {
                    LogUtils2.debug(TAG, "upwardUpdateChorusQueueStatusRequest onSuccess() called with: result = [" + result + "]");
                    if (Singer.SingerStatus.SINGING == status) {
                        if (streamMode != 2) {
                            //开始播放反向流或者正向流
                            playStream(Long.parseLong(selfUid));
                        }
                        if (player != null) {
                            player.stopPublish();
                        }
                        singing = true;
                        view.onPlayerStart(0L, streamMode);
                        clearSingingStatus();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (Singer.SingerStatus.SINGING == status) {
                        ToastUtilsKt.showToast(context.getString(R.string.party_socket_server_login_failed_tip));
                        onSingStartFailed();
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            PartyManager.INSTANCE.requestStreamUpdate(status, chorusUid, streamInfo, 0L, 0, streamType).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always sends status 2 with the given singing id and reason; results and errors are ignored.
     * Callers here pass reason 2, 3 or the mapped finish reason from onResult.
     */
    public void reportQueueStatus(long singingId, int reason) {
        LogUtils2.debug(TAG, "upwardUpdateQueueStatusRequest() called with: status = [2]");

        try {
            KtvBaseModel<UpdateQueueStatusRes> subscriber = new KtvBaseModel<UpdateQueueStatusRes>() {

                @Override
                public void onNext(UpdateQueueStatusRes result) {
                    onSuccess(result);
                }

                public void onSuccess(UpdateQueueStatusRes result) {
                    LogUtils2.debug(TAG, "upwardUpdateQueueStatusRequest onSuccess() called with: result = [" + result + "]");

                }

                @Override
                public void onError(Throwable t) {
                }

                @Override
                public void onComplete() {
                }
            };

            PartyManager.INSTANCE.requestStreamUpdate(2,
                    0L, "", singingId, reason, streamType)
                    .subscribe(subscriber);

            disposables.add(subscriber.getDisposable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetGatewayStatus() {
        PartyManager.INSTANCE.refreshPartyInfo();
    }

    /**
     * Resets the mic state on the gateway and the socket error count.
     */
    public void clearSingingStatus() {
        PartyManager.INSTANCE.resetMic();
        errorCount = 0;
    }

    /**
     * The counter is cleared only while singing, the only time handleSocketError counts.
     */
    private void resetErrorCounter() {
        if (singing) {
            errorCount = 0;
        }
    }

    /**
     * Code -3 ends singing with a queue update on the third one since the last reset; 100404 is
     * fatal; 102100 ends singing without a queue update. Other codes are ignored.
     */
    private void handleSocketError(int retCode) {
        switch (retCode) {
            case -3:
                if (singing) {
                    errorCount++;
                    if (errorCount > 2) {
                        onSingError(true, "103002005", "exception");
                    }
                }
                break;
            case 100404: {
                logger.reportServerCleanUserError("User Clear By Socket Server");
                logger.reportLeaveRoom("User Clear By Socket Server");
                String reason = context.getString(R.string.party_socket_server_login_failed_tip) + "(" +
                        ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + retCode + ")";
                view.onFatalError(reason);
                break;
            }
            case 102100:
                onSingError(false, "103002003", "exception");
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the sender from the cache on the calling thread. Non-empty messages from other
     * users are built on the computation scheduler and posted to the chat list.
     */
    protected void onChatMessage(final RoomMessageCommand messageCommand) {
        if (messageCommand != null) {
            messageCommand.userInfo = UserInfoCache.getInstance().getOrCreateUser(messageCommand.fromUid, messageCommand.fromNickName);
            if (!TextUtils.isEmpty(messageCommand.chatContent)) {
                io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                    if (!selfUid.equalsIgnoreCase(String.valueOf(messageCommand.fromUid))) {

                        CommonMessageBean commentBean = new CommonMessageBean();
                        // A clone keeps the per-message deco ids and avatar off the cached user;
                        // if cloning fails, the shared cached instance is used.
                        try {
                            commentBean.userBean = (UserInfo) messageCommand.userInfo.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                            commentBean.userBean = messageCommand.userInfo;
                        }
                        commentBean.userBean.profile_image = UserInfo.getUserProfileImageLocal(messageCommand.userInfo, true);

                        if (messageCommand.decoInfo != null && messageCommand.decoInfo.decoType == 0) {
                            commentBean.userBean.extraBean.bubbleInfoId = "" + messageCommand.decoInfo.decoId;
                        }
                        if (messageCommand.decoInfo != null && messageCommand.decoInfo.decoType == 1) {
                            commentBean.userBean.extraBean.barrageInfoId = "" + messageCommand.decoInfo.decoId;
                        }

                        commentBean.fromUserName = messageCommand.fromNickName;
                        commentBean.message = messageCommand.chatContent;
                        if (messageCommand.mentionedUidList != null) {
                            boolean hasNotifyAtMsg = false;
                            for (UserInfo info : messageCommand.mentionedUidList) {
                                // The check looks for the bare nickname, but the replacement
                                // targets "@" plus nickname, so a name without the "@" prefix
                                // stays as text.
                                if (commentBean.message.contains(info.nickName)) {
                                    commentBean.message = commentBean.message.replace("@" + info.nickName,
                                            HashTagUtils.buildAtTag(String.valueOf(info.uid), info.nickName));
                                }
                                // view.onAtMessage fires at most once per message, even if the
                                // local user is listed twice.
                                if (!hasNotifyAtMsg && info.uid == StringUtils.parseLong(selfUid)) {
                                    hasNotifyAtMsg = true;
                                    view.onAtMessage();
                                }
                            }
                        }

                        //加入消息队列，集中刷新
                        sendDanmu(commentBean);
                    }
                });

            }
            // Runs right away on the calling thread, not after the scheduled task.
            if (messageCommand.userInfo != null && TextUtils.isEmpty(messageCommand.userInfo.profile_image)) {
                UserInfoCache.getInstance().addUser(messageCommand.userInfo);
            }
        }

    }

    /**
     * For the local user, it compares the new role flags with the relation on the main thread and
     * fires onRoleChanged for each change. Every user, local or not, is then synced into the
     * manager.
     */
    private void onUserInfoUpdate(UserInfo userInfo) {
        if (selfUid.equalsIgnoreCase(String.valueOf(userInfo.uid))) {
            disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
                boolean isAdmin = false;
                boolean isCoOwner = false;
                boolean isContractSinger = false;

                boolean sameTimeChangeAdminCoOwner = false;

                List<Integer> roles = userInfo.roles;
                if (roles != null && roles.size() > 0) {
                    for (Integer roleID : roles) {
                        switch (UserRole.getRoleByID(roleID)) {
                            case Admin:
                                isAdmin = true;
                                break;
                            case CoFounder:
                                isCoOwner = true;
                                break;
                            case ContractSinger:
                                isContractSinger = true;
                                break;
                            default:
                                break;
                        }
                    }
                }

                //同时改了管理员和副房主的情况下只回调一次
                if (getRoomRelation().isAdmin() != isAdmin && getRoomRelation().isCoFounder() != isCoOwner) {
                    // When admin and co-founder both change, both are updated but callbacks fire
                    // only for gained roles; e.g. admin to co-founder reports only CoFounder true.
                    // The checks below then see equal values.
                    sameTimeChangeAdminCoOwner = true;
                    getRoomRelation().updateAdmin(isAdmin);
                    getRoomRelation().updateCoOwner(isCoOwner);
                    if (isAdmin)
                        view.onRoleChanged(UserRole.Admin, isAdmin);
                    if (isCoOwner)
                        view.onRoleChanged(UserRole.CoFounder, isCoOwner);
                }
                if (getRoomRelation().isAdmin() != isAdmin && !sameTimeChangeAdminCoOwner) {
                    getRoomRelation().updateAdmin(isAdmin);
                    view.onRoleChanged(UserRole.Admin, isAdmin);
                }
                if (getRoomRelation().isCoFounder() != isCoOwner && !sameTimeChangeAdminCoOwner) {
                    getRoomRelation().updateCoOwner(isCoOwner);
                    view.onRoleChanged(UserRole.CoFounder, isCoOwner);
                }
                // Contract singer is compared on its own, whatever happened to the other two
                // roles.
                if (getRoomRelation().isContractSinger() != isContractSinger) {
                    getRoomRelation().updateContractSinger(isContractSinger);
                    view.onRoleChanged(UserRole.ContractSinger, isContractSinger);
                }
            }));
        }

        manager.syncUserRoles(userInfo);
    }

    /**
     * Type 0 is a kick with a fixed message, type 1 a server clean-up showing type 1 as the code,
     * and type 2 shows the server's text with the type; other types are ignored.
     */
    protected void onRoomUserNotify(final RoomMessageCommand roomMessageCommand) {

        switch (roomMessageCommand.roomUserNotifyType) {
            case 0:
                logger.reportLeaveRoom("remove");
                //您已被房主移出房间
                view.onFatalError(context.getString(R.string.party_kick_out_room_tip));
                break;
            case 1: {
                LogUtils2.debug(TAG, "onRoomUserNotifyCommand---CLEAN_USER");
                logger.reportServerCleanUserError("User Clear By Socket Server");
                logger.reportLeaveRoom("User Clear By Socket Server");
                String reason = context.getString(R.string.party_socket_server_login_failed_tip) + "(" +
                        ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + roomMessageCommand.roomUserNotifyType + ")";
                view.onFatalError(reason);

                break;
            }
            case 2:
                view.onFatalError(roomMessageCommand.text + "(" +
                        ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + roomMessageCommand.roomUserNotifyType + ")");
                break;
            default:
                break;
        }
    }

    /**
     * Only type 1 for the current user acts, with a singing-specific message when a song is in
     * progress.
     */
    private void onSystemCommand(final SystemCommand systemCommand) {

        if (systemCommand.type == 1 && systemCommand.uid == UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId())) {
            String showMsg = context.getString(R.string.party_login_other_device);
            if (singing) {
                showMsg = context.getString(R.string.party_login_other_device_singing);
            }
            logger.reportLeaveRoom("login_other_device");
            view.onFatalError(showMsg);
        } else if (systemCommand.type == 2) {
        }
    }


    /**
     * tinyType 1 confirms a singer removal: it stops the timer started by removeSinger before the
     * timer shows its failure toast. tinyType 3 carries JSON with cut-sing time and limit.
     */
    protected void onRoomCommonCommand(final RoomMessageCommand roomMessageCommand) {
        switch (roomMessageCommand.tinyType) {
            case 1:
                stopRefreshTimer();
                disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    ToastUtilsKt.showToastResId(R.string.party_queue_option_remove_singer_success);
                }));
                break;
            case 3:
                if (!TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                    CutSingLimit bean = JsonUtils.fromJson(roomMessageCommand.tinyContent, CutSingLimit.class);
                    if (bean != null) {
                        Log.d(TAG, "onRoomCommonCommand: cutSingLimit=" + bean.cutSingLimit + " cutSingTime=" + bean.cutSingTime);
                        manager.setCutsingTimeSeconds(bean.cutSingTime);
                        manager.setCutsingLimitByCode(bean.cutSingLimit);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread and drops commands after stop(). Refetches use the shared subscriber
     * with retry count 0, so its errors are only logged. uid is the command's fromUid.
     */
    protected void onRoomNotify(final RoomMessageCommand roomMessageCommand) {
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (roomMessageCommand == null || !started) {
                return;
            }

            long uid = roomMessageCommand.fromUid;
            String nickName = roomMessageCommand.userInfo != null ?
                    roomMessageCommand.userInfo.nickName : "";

            switch (roomMessageCommand.notifyType) {
                // Queue join: refetch, then post a chorus or solo join message when the user and
                // queue item are present.
                case 0:
                    Log.d(TAG, "nickName:" + nickName + " Join Queue");
                    PartyManager.INSTANCE.fetchStateByRetry(0).subscribe(getQueueSubscriber);

                    if (uid > 0 && roomMessageCommand.userInfo != null && roomMessageCommand.queueItem != null) {
                        QueueBean upQueueBean;
                        if (roomMessageCommand.queueItem.isChorus()) {
                            upQueueBean = new QueueJoinBean();
                        } else {
                            upQueueBean = new QueueSongBean();
                        }
                        upQueueBean.userBean = roomMessageCommand.userInfo;
                        upQueueBean.queueItem = roomMessageCommand.queueItem;
                        postMessage(upQueueBean);
                    }
                    break;
                // Queue leave: refetch; if the local user left, the view is told there is no
                // queue.
                case 1:
                    Log.d(TAG, "nickName:" + nickName + " Quit Queue");
                    PartyManager.INSTANCE.fetchStateByRetry(0).subscribe(getQueueSubscriber);

                    if (uid > 0 && roomMessageCommand.userInfo != null) {
                        BlankLobbyBean downQueueBean = new BlankLobbyBean();
                        UserInfo quitUser = roomMessageCommand.userInfo;
                        if (selfUid.equalsIgnoreCase("" + quitUser.uid)) {
                            view.onNoQueue();
                            logger.logPartyDownQueue("remove", getQueueItem());
                        }
                        downQueueBean.userBean = quitUser;
                        postMessage(downQueueBean);
                    }
                    break;
                // Singing started. The start message is posted first, and the singer is replaced
                // in the stored status only if one exists. Another user's start either makes the
                // local chorus partner join or restarts the pull; the local user's own start only
                // enables recording reports.
                case 2:
                    Log.d(TAG, "nickName:" + nickName + " Start Sing");
                    if (uid > 0 && roomMessageCommand.userInfo != null) {
                        SongBean2 startSingBean = new SongBean2();
                        startSingBean.userBean = roomMessageCommand.userInfo;
                        startSingBean.songName = "";
                        if (roomMessageCommand.singer != null) {
                            startSingBean.songName = roomMessageCommand.singer.song_name;
                        }

                        postMessage(startSingBean);
                    }
                    if (manager.getGatewayStatus() != null) {
                        manager.getGatewayStatus().singer = roomMessageCommand.singer;
                        if (!selfUid.equalsIgnoreCase(String.valueOf(uid))) {
                            updateStreamType(roomMessageCommand.singer.stream_type);
                            // The local user is this chorus singer's partner: mode 1 joins as
                            // participant, mode 2 pushes with the parsed videoPub and videoPly
                            // URLs, or logs a pull failure if either is empty.
                            if (roomMessageCommand.singer.isChorus() &&
                                    selfUid.equalsIgnoreCase(String.valueOf(roomMessageCommand.singer.queueExtra.chorus_uid))) {
                                if (streamMode == 1) {
                                    joinAnchor(uid);
                                    clearSingingStatus();
                                } else if (streamMode == 2) {
                                    String stream_info = roomMessageCommand.singer.queueExtra.stream_info;

                                    KaxStreamInfo kaxInfo = KaxStreamInfo.parseKaxInfo(stream_info);
                                    if (!TextUtils.isEmpty(kaxInfo.videoPub) && !TextUtils.isEmpty(kaxInfo.videoPly)) {
                                        playPushStream(uid, kaxInfo.videoPub, kaxInfo.videoPly);
                                        clearSingingStatus();
                                    } else if (logger != null) {
                                        logger.reportPsiPullFailure();
                                    }
                                    LogUtils2.error(TAG, "kax aply: " + kaxInfo.videoPub);
                                    LogUtils2.error(TAG, "kax pply: " + kaxInfo.audioPub);
                                }
                            } else {
                                view.onSingerChanged(manager.getSinger());

                                // Listener path: mode 2 pulls audioPub for a chorus and videoPub
                                // for a solo; other modes use the default pull.
                                if (player != null) {
                                    player.stopPlay();
                                    if (streamMode == 2) {
                                        String stream_info = roomMessageCommand.singer.queueExtra.stream_info;
                                        KaxStreamInfo kaxInfo = KaxStreamInfo.parseKaxInfo(stream_info);
                                        String playUrl;
                                        if (roomMessageCommand.singer.isChorus()) {
                                            playUrl = kaxInfo.audioPub;
                                        } else {
                                            playUrl = kaxInfo.videoPub;
                                        }
                                        if (!TextUtils.isEmpty(playUrl)) {
                                            player.startPlayWithUrl(false, isResumed, playUrl);
                                        } else if (logger != null) {
                                            logger.reportPsiPullFailure();
                                        }
                                    } else {
                                        player.startPlay(false, isResumed);
                                    }
                                }
                            }
                        } else {
                            RecordingLogger.getInstance().setNeedReport(true);
                            logger.logSelectSingStart();
                        }

                    }
                    // Posted for every start command, whether or not a gateway status was stored.
                    EventBus.getInstance().post(new SingCommandNotifyEvent(Singer.SingerStatus.SINGING));
                    break;
                // Singing finished. A local session ends first through onStopWithReason. A chorus
                // settlement message is posted when singWayFinsihMsg is 1, else a solo one when
                // uid > 0. The singer is marked FINISH only if the sender is the stored singer.
                case 3:
                    Log.d(TAG, "nickName:" + nickName + " Finish Sing");
                    if (singing) {
                        onStopWithReason(roomMessageCommand.finishReason);
                    }
                    //合唱结算
                    if (roomMessageCommand.singWayFinsihMsg == 1) {
                        ChorusSingerInfoBean finishSingBean = new ChorusSingerInfoBean();
                        finishSingBean.userBean = UserInfoCache.getInstance().getUser(roomMessageCommand.singerUidFinishMsg);
                        finishSingBean.isRoomOwner = selfUid.equals(String.valueOf(getCurrentRoom().creatorId));
                        finishSingBean.singer_starlight = roomMessageCommand.starlightFinishMsg;
                        finishSingBean.room_creator_gold = roomMessageCommand.roomFinishCreatorGoldMsg;
                        finishSingBean.chorusSinger = UserInfoCache.getInstance().getUser(roomMessageCommand.chorusUidFinishMsg);
                        finishSingBean.chorus_starlight = roomMessageCommand.chorusSingerStarlightFinishMsg;
                        postMessage(finishSingBean);
                    } else if (uid > 0) {
                        RoomOwnerStatusBean finishSingBean = new RoomOwnerStatusBean();
                        finishSingBean.userBean = UserInfoCache.getInstance().getUser(roomMessageCommand.singerUidFinishMsg);
                        finishSingBean.isRoomOwner = selfUid.equals(String.valueOf(getCurrentRoom().creatorId));
                        finishSingBean.singer_starlight = roomMessageCommand.starlightFinishMsg;
                        finishSingBean.room_creator_gold = roomMessageCommand.roomFinishCreatorGoldMsg;
                        postMessage(finishSingBean);
                    }
                    Singer singer = manager.getSinger();
                    if (singer != null) {
                        if (singer.uid == roomMessageCommand.fromUid) {
                            singer.status = Singer.SingerStatus.FINISH;
                            // The local queue item is cleared only when it belongs to the finished
                            // singer.
                            if (manager.getCurrentQueueItem() != null
                                    && manager.getCurrentQueueItem().uid == singer.uid) {
                                manager.setCurrentQueueItem((QueueItem) null);
                            }
                            view.onSingerChanged(singer);
                            view.onQueueUpdated(singer, manager.getQueueItems());
                        }
                    }
                    view.updateActionButton();
                    if (player != null) {
                        player.stopPlay();
                    }
                    break;
                case 4:
                    Log.d(TAG, "nickName:" + nickName + " Rank Update");
                    PartyManager.INSTANCE.fetchStateByRetry(0).subscribe(getQueueSubscriber);
                    break;
                // Singer init. A song still in progress locally ends first, then getQueueAndSing
                // fetches with 3 retries to set up the new singer.
                case 5:
                    Log.d(TAG, "nickName:" + nickName + " Singer Init");
                    if (singing) {
                        onSingError(false, "103002004", "exception");
                    }
                    logger.recordSingerInit();
                    getQueueAndSing(3);
                    break;
                // Give up: the stored singer becomes GIVEUP before the refetch, and a chat message
                // is posted only for another user with user info.
                case 6:
                    Log.d(TAG, "nickName:" + nickName + " Give up");

                    if (manager.getSinger() != null) {
                        try {
                            if (UserManager.INSTANCE.isCurrentUser(String.valueOf(manager.getSinger().uid))) {
                                logger.logSelectSingInitiative();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        manager.getSinger().status = Singer.SingerStatus.GIVEUP;
                        view.onSingerChanged(manager.getSinger());
                    }


                    PartyManager.INSTANCE.fetchStateByRetry(0).subscribe(getQueueSubscriber);

                    if (uid > 0 && !selfUid.equalsIgnoreCase("" + uid)) {
                        if (roomMessageCommand.userInfo != null) {
                            BlankSeatBean giveUpBean = new BlankSeatBean();
                            giveUpBean.userBean = roomMessageCommand.userInfo;
                            postMessage(giveUpBean);
                        }
                    }

                    EventBus.getInstance().post(new SingCommandNotifyEvent(Singer.SingerStatus.GIVEUP));
                    break;
                // Kick: acts only when the local user is the stored singer and the command's
                // singing_id matches, so a stale kick for an earlier turn is ignored.
                case 7:
                    if (manager.getSinger() != null) {
                        Singer kickSinger = roomMessageCommand.singer;
                        if (TextUtils.equals(selfUid, String.valueOf(manager.getSinger().uid))
                                && TextUtils.equals(String.valueOf(kickSinger.singing_id), String.valueOf(manager.getSinger().singing_id))) {
                            removeByManager(uid);
                        }
                    }
                    break;
                // Cases 8 and 9 record a chorus applicant; 8 reads the singing id from the queue
                // item, 9 from the singer and marks it as the singer case.
                case 8:
                    updateChorusApply(roomMessageCommand.fromUid, roomMessageCommand.queueItem.singing_id, false);
                    break;
                case 9:
                    updateChorusApply(roomMessageCommand.fromUid, roomMessageCommand.singer.singing_id, true);
                    break;
                default:
                    break;
            }
        }));
    }

    /**
     * Runs on the computation scheduler and changes manager state there; the maps it creates are
     * ConcurrentHashMap. The view refreshes on the main thread only when the callable returns
     * true.
     */
    private void updateChorusApply(long fromUid, long singing_id, boolean isSinger) {
        io.reactivex.Observable.fromCallable(() -> {
            Singer singer = manager.getSinger();
            // The current chorus singer's apply is added as ready or, if present, set ready; this
            // path always reports a change.
            if (singer != null && singer.isChorus() && singer.singing_id == singing_id) {
                if (singer.queueExtra.chorus_applys_map == null) {
                    singer.queueExtra.chorus_applys_map = new ConcurrentHashMap<>();
                }
                if (!singer.queueExtra.chorus_applys_map.containsKey(fromUid)) {
                    singer.queueExtra.chorus_applys_map.put(fromUid, new QueueExtra.ChorusApply(true));
                } else {
                    singer.queueExtra.chorus_applys_map.get(fromUid).setReady();
                }
                return true;
            } else if (!isSinger) {
                // Otherwise, unless isSinger, the matching chorus queue item gets a non-ready
                // apply; an existing apply for fromUid means no change.
                List<QueueItem> list = manager.getQueueItems();
                if (list == null) return false;
                for (QueueItem item : list) {
                    if (item != null && item.isChorus() && item.singing_id == singing_id) {
                        if (item.queueExtra.chorus_applys_map == null) {
                            item.queueExtra.chorus_applys_map = new ConcurrentHashMap<>();
                        }
                        if (!item.queueExtra.chorus_applys_map.containsKey(fromUid)) {
                            item.queueExtra.chorus_applys_map.put(fromUid, new QueueExtra.ChorusApply(false));
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            return false;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changed -> {
                    if (changed) {
                        UserInfoCache.getInstance().checkUserData(false);
                        view.onQueueUpdated(manager.getSinger(), manager.getQueueItems());
                        view.updateActionButton();
                    }
                });
    }

    /**
     * Stops playback; the local lead singer without downloaded song data gives up and sees the
     * song error dialog, and any other case goes to view.onTurnToSing.
     */
    public void onSingStartFailed() {
        if (player != null) {
            player.stopPlay();
        }
        if (manager.getSinger() != null && manager.getSinger().isMeStartSinger() && manager.getSingerSongData() == null) {
            onSongStart();
            view.showSongErrorDialog();
        } else {
            view.onTurnToSing();
        }

    }

    /**
     * Rebuilds the player only when the type changes; the same type is a no-op. A missing host
     * activity triggers stop() but the method goes on, and then no new player is made. For
     * example, type 1 to 2 releases the old player, builds one for the kaxroom config and sets
     * streamMode to 2.
     */
    private void updateStreamType(int streamType) {
        if (view.getHostActivity() == null) {
            stop();
        }
        if (streamType != this.streamType) {
            this.streamType = streamType;
            // Uses the room's first stream entry and overrides the config type with the room's
            // ndSelect.
            streamConfig = StreamInfoUtils.getStreamInfo(getCurrentRoom().streams.get(0), streamType);
            streamConfig.type = getCurrentRoom().ndSelect;
            LogUtils2.debug(TAG, "psiInfo = " + streamConfig);

            if (player != null) {
                player.releaseAll();
                player = null;
            }
            Activity activity = null;
            if (view != null) {
                activity = view.getHostActivity();
            }
            if (player == null && activity != null) {
                player = new LiveStreamManager(getRoomId(), selfUid, logger);
                player.initStream(activity, videoContainer, streamConfig);
                logger.player = player;
                // streamMode changes only when a player was built, so with no activity it keeps
                // its old value.
                streamMode = (streamType == 2 ? 2 : 1);
            }
        }


    }

    /**
     * For a chorus, the stop text depends on the server reason: 2 ending, 1001 the lead's short
     * name, 1002 the partner's, 1003 removal with errReason "remove", anything else "exception"
     * with the code shown. It finishes without a queue update. A solo finish goes to onSingError.
     * Requires a stored singer.
     */
    private void onStopWithReason(int reason) {
        LogUtils2.debug(TAG, "stopSingWithServerCommand: reason = " + reason);
        if (manager.getSinger().isChorus()) {
            String errReason = "initiative";
            switch (reason) {
                case 2:
                    view.stopSinging(ResourceUtils.getString2(R.string.party_singer_singing_ending));
                    break;
                case 1001: {
                    UserInfo user = manager.getSinger().getUserInfo();
                    view.stopSinging(ResourceUtils.getFormattedString(R.string.party_chorus_sing_finish_by_user, user != null ? user.getShortNickName() : " "));
                    break;
                }
                case 1002: {
                    UserInfo apply_user = UserInfoCache.getInstance().getUser(manager.getSinger().queueExtra.chorus_uid);
                    view.stopSinging(ResourceUtils.getFormattedString(R.string.party_chorus_sing_finish_by_user, apply_user != null ? apply_user.getShortNickName() : " "));
                    break;
                }
                case 1003:
                    errReason = "remove";
                    view.stopSinging(ResourceUtils.getString2(R.string.party_room_singer_been_removed));
                    break;
                default:
                    errReason = "exception";
                    view.stopSinging(ResourceUtils.getString2(R.string.party_room_net_reason_stop_sing) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + reason + ")");
                    break;
            }
            onResult(false, reason, errReason);
        } else {
            onSingError(false, "103002004", "exception");
        }
    }

    public void onSingError(boolean updateQueue, String errCode, String errReason) {
        LogUtils2.error(TAG, "onSingError()--->errCode = " + errCode);
        logger.reportPsiPushError(errCode);
        view.stopSinging(ResourceUtils.getString2(R.string.party_room_net_reason_stop_sing) + "(" + ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + errCode + ")");
        // Defaults to 3 when errCode is not numeric; a code such as "103004106" fits in an int and
        // parses as is.
        int finishCode = 3;
        try {
            finishCode = Integer.parseInt(errCode);
        } catch (Exception e) {
        }
        onResult(updateQueue, finishCode, errReason);
    }

    /**
     * Player time minus hardware latency, which can be negative, e.g. 100 ms played with 150 ms
     * latency gives -50; 0 when no player or room.
     */
    public long getLyricTime() {
        long lyricTime = 0;
        if (player != null && player.getPlayer() != null && getCurrentRoom() != null) {
            lyricTime = player.getPlayer().getCurrentTime() - hardwareLatency;
        }
        return lyricTime;
    }

    @Override
    public void onResult(final boolean updateQueue, final int reason, String errReason) {
        LogUtils2.debug(TAG, "finishSing()--->");
        // Captured before the field is cleared so the leave callback still knows a session was
        // active.
        final boolean singing = this.singing;
        if (this.singing) {
            singerInitHandled = false;
            this.singing = false;

            try {
                resetGatewayStatus();
                // A chorus secondary keeps its song task; other singers cancel it.
                if (!manager.getSinger().isMeChorusSecondary() && songTask != null) {
                    songTask.cancel();
                }
                RecordingLogger.getInstance().putParam("result", reason);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Nothing is reported when no player exists. The report also needs a session that was
        // active, updateQueue true and the local user still in the stored singer.
        if (player != null) {
            player.leaveRoom(() -> {
                if (singing && updateQueue &&
                        manager.getSinger() != null && manager.getSinger().isMeInSinger()) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                // only the normal end and chorus leave reasons are reported as they are
                                int finishReason = reason != 2 && reason != 1001 && reason != 1002 ? 3 : reason;
                                // Reason 2 is sent 3 seconds later and others at once; e.g.
                                // 103004106 becomes 3 and is sent at once.
                                reportQueueStatus(manager.getSingingId(), finishReason);
                            },
                            reason == 2 ? 3L : 0L, TimeUnit.SECONDS);
                }
            });
        }
    }

    /**
     * A singing session ends with reason 1003, which onResult reports as 3; otherwise the turn is
     * given up. Requires a stored singer.
     */
    public void removeByManager(long managerUid) {
        if (manager.getSinger().isSinging()) {
            onResult(true, 1003, "remove");
        } else {
            onSongStart();
        }
        EventBus.getInstance().post(new KickOutSingerEvent(true));
        view.onSingerRemoved();
        // Hands the removing manager's uid to KtvRoomRequest with a null second argument.
        KtvRoomRequest.getInstance().setManager(managerUid, null);
    }

    /**
     * Each check is false while no relation is loaded: isManager reads isFounder, isOwnerRole
     * reads isCoFounder and isCoOwnerRole reads isAdmin.
     */
    @Override
    public boolean isManager() {
        return (getRoomRelation() != null && getRoomRelation().isFounder());
    }

    @Override
    public boolean isOwnerRole() {
        return (getRoomRelation() != null && getRoomRelation().isCoFounder());
    }

    @Override
    public boolean isCoOwnerRole() {
        return (getRoomRelation() != null && getRoomRelation().isAdmin());
    }

    @Override
    public long getRoomId() {
        return (getCurrentRoom() != null) ? getCurrentRoom().id : 0;
    }

    @Override
    public boolean isAudience() {
        return false;
    }

    /**
     * Returns the room's level field, 0 without a room.
     */
    @Override
    public long getMemberCount() {
        return (getCurrentRoom() != null) ? getCurrentRoom().level : 0;
    }

    @Override
    public int getRoomType() {
        return (getCurrentRoom() != null) ? getCurrentRoom().roomMode : 0;
    }

    /**
     * Only a user found in the online list is updated; its roles are rebuilt from the four flags
     * in Founder, CoFounder, Admin, ContractSinger order, and the local user's relation gets the
     * same list.
     */
    public void onRoleChanged(RoomBean.RoomUserModel userBean) {
        List<UserInfo> users = getOnlineUsers();
        UserInfo actualUser = null;
        for (UserInfo user : users) {
            if (TextUtils.equals(String.valueOf(user.uid), userBean.userID)) {
                actualUser = user;
                break;
            }
        }
        if (actualUser != null) {
            List<Integer> roles = new ArrayList<>();
            if (userBean.isOwner) {
                roles.add(UserRole.Founder.getId());
            }
            if (userBean.isCoOwner) {
                roles.add(UserRole.CoFounder.getId());
            }
            if (userBean.isAdmin) {
                roles.add(UserRole.Admin.getId());
            }
            if (userBean.isBroad) {
                roles.add(UserRole.ContractSinger.getId());
            }
            actualUser.roles = roles;
            if (selfUid.equals(userBean.userID)) {
                getRoomRelation().updateRoles(roles);
            }
        }
    }

    private RoomBean getCurrentRoom() {
        return manager.getRoom();

    }

    private QueueItem getQueueItem() {
        return manager.getCurrentQueueItem();
    }

    private PartyLogExtras getLogExtras() {
        return manager.getLogExtras();
    }

    /**
     * Stores the uid and asks the cache to load that user for getWatchUserInfo.
     */
    @Override
    public void onUserKicked(long uid) {
        watchUid = uid;
        UserInfoCache.getInstance().getOrCreateUserInfo(uid);
    }

    /**
     * Prefers the cached user, then the current singer if the uid matches. Otherwise it returns
     * the room creator with the Founder role, even when watchUid is someone else.
     */
    public UserInfo getWatchUserInfo() {
        UserInfo userInfo = UserInfoCache.getInstance().getUser(watchUid);
        if (userInfo == null) {
            UserInfo singerUserInfo = null;
            if (getManager().getSinger() != null) {
                singerUserInfo = getManager().getSinger().getUserInfo();
            }
            userInfo = new UserInfo();
            if (singerUserInfo != null && watchUid == singerUserInfo.uid) {
                userInfo.uid = singerUserInfo.uid;
                userInfo.nickName = singerUserInfo.nickName;
                userInfo.profile_image = singerUserInfo.profile_image;
            } else {
                userInfo.uid = getCurrentRoom().creatorId;
                userInfo.nickName = getCurrentRoom().creatorName;
                userInfo.profile_image = getCurrentRoom().creatorProfileImage;
                List<Integer> roles = new ArrayList<>();
                roles.add(UserRole.Founder.getId());
                userInfo.roles = roles;
            }
        }
        return userInfo;
    }


    public PartyRoomState getManager() {
        return manager;
    }

    public long getCreatorId() {
        return (getCurrentRoom() != null) ? getCurrentRoom().creatorId : 0;
    }

    /**
     * Abandons the download, connector and timeout; singing state is left unchanged.
     */
    @Override
    public void onReconnect() {
        if (songTask != null) {
            songTask.cancel();
        }
        if (kaxStream != null) {
            kaxStream.close();
            kaxStream = null;
        }
        if (createStreamTimeout != null) {
            createStreamTimeout.dispose();
            createStreamTimeout = null;
        }
    }

    /**
     * A non-numeric id throws in Long.valueOf and is only logged; a no-auth error shows its own
     * toast instead of the generic failure.
     */
    @Override
    public void removeUser(String userID) {
        try {
            PartyManager.INSTANCE.requestKickUser(Long.valueOf(userID))
                    .subscribe(smGatewayResponse -> ToastUtilsKt.showToastResId(R.string.party_remove_room_success), throwable -> {
                        if (throwable instanceof KtvException) {
                            KtvException gatewayException = (KtvException) throwable;
                            if (gatewayException.errCode == KtvException.ERR_NO_AUTH) {
                                ToastUtilsKt.showToastResId(R.string.party_remove_guardian_from_room_tips);
                                return;
                            }
                        }
                        ToastUtilsKt.showLongToastResId(R.string.party_queue_option_remove_singer_failed);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an initiative queue exit, then leaves the queue.
     */
    @Override
    public void onSync() {
        logger.logPartyDownQueue("initiative", getQueueItem());
        quitSingerQueue();
    }

    /**
     * Starts a song the user picked: the download and, in mode 2, the URL request run at once in
     * parallel. Success stores song data and then joins the queue right away or once URLs exist;
     * failure closes the connector.
     */
    @Override
    public void onMediaPlay(SMMediaBean mediaBean) {
        if (mediaBean == null || context == null) {
            return;
        }

        PartyCostTimer.getInstance().putParam("song_id", mediaBean.getSongId());
        PartyCostTimer.getInstance().putParam("network", NetworkUtils3.getNetworkType(context));
        view.onDownloadStart();

        songTask = new RecordingLauncher(view.getHostActivity(), mediaBean);
        songTask.setCallback(new RecordingLauncher.RecordingCallback() {

            @Override
            public void onProgress(int progress) {
                LogUtils2.debug(TAG, "onProgress: " + progress);
                view.onProgress(progress);
            }

            @Override
            public void onSuccess(GetUserSongResponse userSongResponse) {
                LogUtils2.debug(TAG, "onSuccess");
                try {
                    PartyCostTimer.getInstance().recordCostTime(System.currentTimeMillis());
                    PartyCostTimer.getInstance().putParam("result", "success");
                    PartyCostTimer.getInstance().putAllParams(manager.getBaseLogParams());
                    EventLogger.getInstance().logDownload("party_room", "room_song",
                            null, PartyCostTimer.getInstance().getParams());
                    PartyCostTimer.getInstance().clearInstance();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (OutOfMemoryError e) {
                    // An OutOfMemoryError while logging only triggers a GC hint; the song data is
                    // still stored below.
                    System.gc();
                }

                manager.setPendingSongData(userSongResponse);

                if (streamMode == 2) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        // Set to 2 first: onUrlsReady sees 2 and calls requestMic later; with URLs
                        // already here it becomes 3 and requestMic runs now.
                        streamState = 2;
                        if (kaxInfo != null) {
                            streamState = 3;
                            requestMic();
                        } else {
                            if (kaxStream == null) {
                                createStream(manager.getPendingMedia().isChorus());
                            }
                            // This timeout only warns; unlike the one in createStreamAndConnect it
                            // reports no queue status, since no turn exists yet.
                            createStreamTimeout = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                createStreamTimeout = null;
                                if (kaxStream != null) {
                                    kaxStream.close();
                                    kaxStream = null;
                                }
                                view.onWarning("103004201");
                            }, 30000L, TimeUnit.MILLISECONDS);
                        }
                    });
                } else {
                    requestMic();
                }
                view.onDownloadFinish();

            }

            @Override
            public void onError(Exception e, String errorCode, String msg) {
                view.onDownloadFailed();
                try {
                    PartyCostTimer.getInstance().recordCostTime(System.currentTimeMillis());
                    PartyCostTimer.getInstance().putParam("result", errorCode);
                    PartyCostTimer.getInstance().putAllParams(manager.getBaseLogParams());
                    EventLogger.getInstance().logDownload("party_room", "room_song",
                            null, PartyCostTimer.getInstance().getParams());
                    AppRouter.reportError(errorCode, PartyCostTimer.getInstance().getParams());
                    PartyCostTimer.getInstance().clearInstance();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (OutOfMemoryError error) {
                    System.gc();
                }
                if (kaxStream != null) {
                    kaxStream.close();
                    kaxStream = null;
                }
            }
        });
        PartyCostTimer.getInstance().setStartTime(System.currentTimeMillis());
        songTask.jumpToRecording(this);
        // State 1 marks a running download, so early URLs are only cached by onUrlsReady.
        streamState = 1;
        createStream(mediaBean.isChorus());
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public String getSourceName() {
        return TAG;
    }

    /**
     * Shows the reason dialog with the room creator's id; errors are logged.
     */
    @Override
    public void onSongEnd() {

        try {
            ActivityJumpUtil.showReasonDialog(context, String.valueOf(getCurrentRoom().creatorId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null singer fails at once. Success starts the refresh timer, which shows a failure toast
     * unless a tinyType 1 command stops it within about 10 seconds.
     */
    public void removeSinger(Singer singer) {
        if (singer == null) {
            ToastUtilsKt.showToastResId(R.string.party_queue_option_remove_singer_failed);
        } else {
            KtvBaseModel<SMGatewayResponse> subscriber = new KtvBaseModel<SMGatewayResponse>() {

                @Override
                public void onNext(SMGatewayResponse kickSingerRes) {
                    onSuccess(kickSingerRes);
                }

                public void onSuccess(SMGatewayResponse kickSingerRes) {
                    startRefreshTimer();
                }

                @Override
                public void onError(Throwable t) {
                    if (t instanceof KtvException) {
                        KtvException gatewayException = (KtvException) t;
                        if (gatewayException.errCode == KtvException.ERR_REQUEST_DENIED) {
                            ToastUtilsKt.showToastResId(R.string.party_queue_option_remove_guardian_tips);
                            return;
                        }
                    }
                    ToastUtilsKt.showToastResId(R.string.party_queue_option_remove_singer_failed);
                }

                @Override
                public void onComplete() {
                }
            };

            PartyManager.INSTANCE.removeSinger(singer).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        }

    }

    /**
     * Loads the leave-recommend room and passes model.room to the view; failures are ignored.
     */
    public void loadRoomExtra() {

        ApiObserver<RoomExtraBean> subscriberCallback = new ApiObserver<RoomExtraBean>() {
            @Override
            public void onSuccess(RoomExtraBean model) {
                view.onRoomChanged(model.room);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String error) {

            }

            @Override
            public void onNetworkError() {

            }
        };

        HttpClient.INSTANCE.getApi().getKtvRoomLeaveRecommend().compose(RxTransformers.getIoToMainTransformer())
                .subscribe(subscriberCallback);
        disposables.add(subscriberCallback.getDisposable());
    }


    /**
     * Success and errors only toast; a request-denied error shows the guardian tip instead of the
     * generic failure.
     */
    public void kickQueue(final QueueItem queueItem) {
        LogUtils2.debug("Alan", "kickQueue()--->>queueItem = " + queueItem);
        try {
            final KtvBaseModel<SMGatewayResponse> subscriber = new KtvBaseModel<SMGatewayResponse>() {
                @Override
                public void onNext(SMGatewayResponse smGatewayResponse) {
                    onSuccess(smGatewayResponse);
                }

                public void onSuccess(SMGatewayResponse result) {
                    ToastUtilsKt.showToastResId(R.string.party_queue_option_remove_success);
                }

                @Override
                public void onError(Throwable t) {
                    if (t instanceof KtvException) {
                        KtvException gatewayException = (KtvException) t;
                        if (gatewayException.errCode == KtvException.ERR_REQUEST_DENIED) {
                            ToastUtilsKt.showToastResId(R.string.party_queue_option_remove_guardian_tips);
                            return;
                        }
                    }
                    ToastUtilsKt.showToastResId(R.string.party_queue_option_remove_singer_failed);
                }

                @Override
                public void onComplete() {
                }
            };

            PartyManager.INSTANCE.requestQueueRemove(queueItem).subscribe(subscriber);
            disposables.add(subscriber.getDisposable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves the item by diff, then refetches with retry count 0 into the shared subscriber. The
     * loading dialog is shown after subscribing and dismissed on error or completion.
     */
    public void modifyQueue(final QueueItem queueItem, int diff) {
        LogUtils2.debug("Alan", "modifyQueue()--->>queueItem = " + queueItem);

        try {
            io.reactivex.Observable n = PartyManager.INSTANCE.requestQueueMove(queueItem, diff)
                    .flatMap(smGatewayResponse -> PartyManager.INSTANCE.fetchStateByRetry(0))
                    .doOnError(throwable -> {
                        ToastUtilsKt.showToastResId(R.string.party_room_move_up_queue_error);
                        view.dismissLoadingDialog();
                    });
            n.doOnComplete(view::dismissLoadingDialog).subscribe(getQueueSubscriber);
            view.showLoadingDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportRoomEnd() {
        logger.logClickSingButton();
    }

    @Override
    public RoomRelationBean getRoomRelation() {
        return manager.getRelation();
    }

    /**
     * True only when a room and user exist and the user is the room creator.
     */
    @Override
    public boolean isReady() {
        return (getCurrentRoom() != null && UserManager.INSTANCE.getCurrentUserId() != null &&
                TextUtils.equals(String.valueOf(getCurrentRoom().creatorId), UserManager.INSTANCE.getCurrentUserId()));
    }

    /**
     * After resume, a player that is not in the foreground gets a new pull start time for logging.
     */
    @Override
    public void onResume() {
        isResumed = true;
        if (player != null) {
            player.resumePlay();
            if (player.getPlayer() != null && !player.getPlayer().isForeground()) {
                logger.setPullStartTime(SystemClock.elapsedRealtime());
            }
        }
    }

    @Override
    public void onPause() {

        isResumed = false;
        if (player != null) {
            player.pausePlay();
        }
    }

    /**
     * Stamps the singer's current_time with the lyric time on each call, so GetQueueResEvent
     * receivers get the current position.
     */
    @Override
    public GetQueueRes getSeatStatus() {
        if (manager.getSinger() != null) {
            manager.getSinger().current_time = getLyricTime();
            LogUtils2.debug(TAG, "getLyricTime----" + manager.getSinger().current_time);
        }
        return manager.getGatewayStatus();
    }


    /**
     * Each call moves the start time to now; the timer is made once and checks every 2 seconds.
     * With a start at 0 s, the 10 s check shows the failure toast on the UI thread and stops the
     * timer.
     */
    private void startRefreshTimer() {
        lastRefreshTime = SystemClock.elapsedRealtime();
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    if (SystemClock.elapsedRealtime() - lastRefreshTime >= 10000) {
                        if (view == null) {
                            stopRefreshTimer();
                        } else {
                            Activity activity = view.getHostActivity();
                            if (activity != null) {
                                activity.runOnUiThread(() -> ToastUtilsKt.showToastResId(R.string.party_queue_option_remove_singer_failed));
                            }
                            stopRefreshTimer();
                        }
                    }
                }
            };
            try {
                refreshTimer.schedule(refreshTask, 0, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Called from the Timer thread by the task itself and from other threads; the cancel calls are
     * allowed from inside a running task.
     */
    private void stopRefreshTimer() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * The room bean changes on the calling thread and the view is told on the main thread.
     */
    private void onRoomExpChanged(RoomExpBean bean) {
        RoomBean room = getCurrentRoom();
        if (room != null) {
            room.exp = bean;
            disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
                view.onRoomExpChanged(bean);
            }));
        }
    }

    /**
     * Copies level and image, then refreshes the view and posts RoomInfoChangedEvent with flag 259
     * on the main thread.
     */
    private void onRoomLevelUpgrade(RoomBean bean) {
        RoomBean room = getCurrentRoom();
        if (room != null) {
            room.level = bean.level;
            room.levelImage = bean.levelImage;
            disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
                view.refreshRoomInfo();
                EventBus.getInstance().post(new RoomInfoChangedEvent(room.id, room, 259));
            }));
        }
    }

    private void onRoomTaskProcess(RoomTaskProccesorBean bean) {
        if (bean != null) {
            disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
                view.onTaskProgressChanged(bean);
            }));
        }
    }

    private void onRoomTaskChanged(RoomTaskBean bean) {
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
            view.onRoomTaskChanged(bean);
        }));
    }

    /**
     * Messages from users not in the cache are dropped; known users' messages get name, user and
     * time before posting.
     */
    private void onRoomTaskMessage(RoomTaskCommMessageBean roomTaskMsg) {
        if (roomTaskMsg != null) {
            UserInfo userInfo = UserInfoCache.getInstance().getUser(roomTaskMsg.userId);
            if (userInfo != null) {
                roomTaskMsg.userName = userInfo.nickName;
                roomTaskMsg.userBean = userInfo;
                roomTaskMsg.timeStamp = System.currentTimeMillis();
                postMessage(roomTaskMsg);
            }
        }
    }


    /**
     * Runs on the calling thread and posts RoomInfoChangedEvent with flag 8.
     */
    private void onRoomModeChanged(RoomModeBean roomModeBean) {
        getCurrentRoom().roomMode = roomModeBean.roomMode;
        EventBus.getInstance().post(new RoomInfoChangedEvent(getRoomId(),
                getCurrentRoom(), 8));
    }

    /**
     * Results of the horse broadcast are ignored.
     */
    private void onUserHorse(UserHorseBean.UserHorseData horse) {
        if (horse != null) {
            KtvRoomRequest.getInstance().broadcastHorse(horse, new GatewayResponseCallback() {
                @Override
                public void onSuccess(SMGatewayResponse result) {
                }

                @Override
                public void onFailure(int retCode, String msg) {
                }
            });
        }
    }

    /**
     * Routes each gateway message code to its handler, casting msg.obj to the type that code
     * carries. Any exception, including a ClassCastException from a wrong payload, is swallowed,
     * so a bad message does nothing. Unknown codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            String reason;
            switch (msg.what) {
                case 700002:
                    logger.reportVisitRoom("live uid sdk exception: " + msg.obj);
                    logger.reportLoginError("live uid sdk exception: " + msg.obj);
                    view.onFatalError(ResourceUtils.getString2(R.string.tip_unknown_error));
                    break;
                case 700003:
                    logger.reportVisitRoom((String) msg.obj);
                    logger.reportLoginError((String) msg.obj);
                    reason = context.getString(R.string.party_socket_server_login_failed_tip) + "(" +
                            ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.LOGIN_INFO_INVALID_CODE + ")";
                    view.onFatalError(reason);
                    break;
                case 700004:
                    logger.reportVisitRoom("login exception: " + msg.obj);
                    logger.reportLoginIpError("login exception: " + msg.obj);
                    reason = context.getString(R.string.party_error_later_retry);
                    view.onFatalError(reason);
                    break;
                case 700005: {
                    String failRes = (String) msg.obj;
                    AppLogger.log(TAG, " onLoginFailed() called with: " + failRes);
                    if (!getLogExtras().visitReported) {
                        logger.reportVisitRoom(failRes);
                    } else {
                        logger.reportLeaveRoom(failRes);
                    }
                    logger.reportLoginIpError(failRes);
                    reason = ResourceUtils.getString2(R.string.party_socket_server_login_failed_tip) + "(" +
                            ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + PartyConstants.LOGIN_FAILED_CODE + ")";
                    view.onFatalError(reason);
                    break;
                }
                // Both codes carry a nested Message whose what and obj go to the disconnect
                // report.
                case 700006:
                case 700007: {
                    view.onFatalError(ResourceUtils.getString2(R.string.network_error) + "(" +
                            ResourceUtils.getString2(R.string.common_error_code_tips) + " : " +
                            PartyConstants.NETWORK_ERROR_CODE + ")");
                    Message reMsg = (Message) msg.obj;
                    logger.reportDisconnect(reMsg.what, (String) reMsg.obj);
                    break;
                }
                // Both codes go to onJoinQueue; the second passes isLocal true, which skips the
                // join chat message.
                case 700010:
                    onJoinQueue((JoinRoomRes) msg.obj, false);
                    break;
                case 700011:
                    onJoinQueue((JoinRoomRes) msg.obj, true);
                    break;
                case 700012:
                    onJoinRoomError((Throwable) msg.obj);
                    break;
                case 700013:
                    resetErrorCounter();
                    break;
                case 700014:
                    handleSocketError(((Integer) msg.obj).intValue());
                    break;
                case 700101:
                    onUsersEnter((List<UserInfo>) msg.obj);
                    break;
                case 700103:
                    onUsersRoleChange((List<UserInfo>) msg.obj);
                    break;
                case 700105:
                    EffectManager.getInstance().loadUserEffectRes();
                    break;
                case 700106:
                    onUsersUpdateComplete((List<UserInfo>) msg.obj);
                    break;
                case 700202:
                    onBarrageReceived((IncrSyncRoomBarrage) msg.obj);
                    break;
                case 700203:
                    onRoomChatGift((IncrSyncRoomGift) msg.obj);
                    break;
                case 700204:
                    onGuardianChange((GuardianBean) msg.obj);
                    break;
                case 700205:
                    onGiftBroadcast((GiftBroadcast) msg.obj);
                    break;
                case 700206:
                    onRoomExpChanged((RoomExpBean) msg.obj);
                    break;
                case 700207:
                    onRoomLevelUpgrade((RoomBean) msg.obj);
                    break;
                case 700208:
                    danmuView.playDanMuAnim(5, null, "", false, null,
                            (RoomSystemDanMuBean) msg.obj);
                    break;
                case 700209:
                    onRoomTaskProcess((RoomTaskProccesorBean) msg.obj);
                    break;
                case 700210:
                    onRoomTaskChanged((RoomTaskBean) msg.obj);
                    break;
                case 700211:
                    onRoomTaskMessage((RoomTaskCommMessageBean) msg.obj);
                    break;
                case 700212:
                    onRoomModeChanged((RoomModeBean) msg.obj);
                    break;
                case 700213:
                    onRoomGiftSync((IncrSyncRoomProp) msg.obj);
                    break;
                case 700214:
                    dispatchGift((TaskEnergyReward) msg.obj);
                    break;
                case 700501:
                    onSystemCommand((SystemCommand) msg.obj);
                    break;
                case 721001:
                    onSingerStreamInfo((GetSingerStreamInfoRes) msg.obj);
                    break;
                case 900301:
                    onChatMessage((RoomMessageCommand) msg.obj);
                    break;
                case 900401:
                    onRoomCommonCommand((RoomMessageCommand) msg.obj);
                    break;
                case 900402:
                    onRoomUserNotify((RoomMessageCommand) msg.obj);
                    break;
                case 900403:
                    onRoomNotify((RoomMessageCommand) msg.obj);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

}
