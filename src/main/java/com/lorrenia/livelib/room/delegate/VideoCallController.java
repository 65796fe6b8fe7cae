/*
 * Runs the two-slot co-hosting call panel of a live room. It keeps a RoomVideoCallPanel, a
 * LongSparseArray of callers keyed by numeric user id and a LiveHeartbeatManager in step with
 * signalling traffic. getPanelRole picks one of three roles: ANCHOR when isSingleType() is true,
 * PARTICIPANT when the stream controller reports the local user as one, AUDIENCE otherwise. Most
 * state changes arrive as integer codes in handleMessage, while user actions come through the
 * dialog, fragment and panel listener callbacks. Outgoing signalling goes through startCall with
 * PILiveCallModel subtypes, and waitlist join and quit go to the server through LiveRepository.
 * setVideoCallLayout must run before any method that touches videoCallPanel, because the panel is
 * only created there.
 */
package com.lorrenia.livelib.room.delegate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.bean.LiveConnection;
import com.lorrenia.livelib.bean.LiveParticipantResponseBean;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.dialog.VideoCallActionListener;
import com.lorrenia.livelib.room.dialog.VideoCallInfoDialog;
import com.lorrenia.livelib.room.dialog.VideoCallListDialog;
import com.lorrenia.livelib.room.dialog.VideoCallRequestDialog;
import com.lorrenia.livelib.room.fragment.LiveVideoCallFragment;
import com.lorrenia.livelib.room.session.LiveHeartbeatManager;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.view.RoomVideoCallPanel;
import com.lorrenia.livelib.room.view.RoomVideoCallView;
import com.lorrenia.log.AppLogger;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 连麦
 */
public class VideoCallController extends BaseLiveDelegate implements VideoCallActionListener, LiveVideoCallFragment.LiveVideoCallCallback, RoomVideoCallView.VideoCallListener {
    private static final String TAG = VideoCallController.class.getSimpleName();

    /**
     * Container that rebuildPanel empties and refills with a fresh panel, so it holds at most that
     * one panel.
     */
    private FrameLayout videoCallLayout;
    /**
     * Stays null until setVideoCallLayout runs; slot 0 and slot 1 are read through getIndex0 and
     * getIndex1 everywhere below.
     */
    private RoomVideoCallPanel videoCallPanel;
    /**
     * Created by onJoinConnect, dismissed and cleared in onStart, and cleared again after a join
     * is sent.
     */
    private VideoCallRequestDialog requestDialog;
    private VideoCallListDialog callListDialog;
    /**
     * Holds "video" or "audio", set by onVideoCall or onVoiceCall and read later by
     * onRequestDialogResult when message 54 arrives.
     */
    private String videoType;
    /**
     * Created on demand by showVideoCallFragment; many callers below check it for null because it
     * may never have been shown.
     */
    private LiveVideoCallFragment videoCallFragment;
    /**
     * Last info dialog opened by onStartAction; dismissInfoDialog dismisses it but keeps the
     * reference.
     */
    private VideoCallInfoDialog videoCallInfoDialog;

    private LiveRepository liveRepository = LiveRepository.instance;

    //是否已上麦
    private boolean joined = false;
    /**
     * Push start records of connected users. Case 42 drops any earlier record with the same uid
     * before adding, so each uid appears at most once; the records feed the info dialog timer and
     * the disconnect duration.
     */
    private final List<RoomVideoCallView.VideoCallTime> participantTimes = new ArrayList<>(); //已上麦的连麦用户
    /**
     * Uid of the existing caller chosen for replacement; handleReplaceResult acts only when
     * message 50 reports this same uid.
     */
    private String replaceUid = ""; //进入替换状态的的用户
    /**
     * Chosen in showCallUserList: true makes the pending user's connection go through
     * acceptCallRequest, false through callUser.
     */
    private boolean acceptType = true;
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that built this
     * controller; handleReplaceResult uses it for its 1.5 second delays.
     */
    private Handler handler = new Handler();
    /**
     * Builder created once and reused; confirmReplaceUser sets every option again on each use.
     */
    private MaterialDialog.Builder confirmDialog;
    /**
     * User to connect once the replacement is confirmed; the delayed runnable in
     * handleReplaceResult clears it after connecting.
     */
    private LiveConnectUserModel pendingReplaceUser;

    /**
     * 主播连麦用户列表
     */
    private LongSparseArray<LiveConnection> callers = new LongSparseArray<>();

    /**
     * 连麦心跳管理器
     */
    private LiveHeartbeatManager heartbeatManager;
    /**
     * Monitor held by addCaller and removeCaller while they change callers.
     */
    private final Object lock = new Object();

    /**
     * The heartbeat manager is only built when a live model exists. Every later use in
     * handleMessage and onDestroy except cases 32 and 37 checks it for null.
     */
    public VideoCallController(BaseLiveRoomActivity activity) {
        super(activity);
        if (getLiveModel() != null) {
            if (isSingleType()) {
                // In the anchor role the manager gets a timeout callback. It ignores uids that are
                // no longer callers; otherwise it drops the caller, posts message 59 with the uid,
                // logs the timeout and shows a toast.
                heartbeatManager = new LiveHeartbeatManager(uid -> {
                    if (callers == null || callers.get(uid) == null) {
                        return;
                    }
                    removeCaller(String.valueOf(uid));
                    sendMessageWithObj(59, String.valueOf(uid));
                    logHeartbeatTimeout(String.valueOf(uid));
                    ToastUtilsKt.showLongToastResId(R.string.live_videocall_user_heartbeat_timeout);
                });
            } else {
                // Other roles get a manager with no timeout callback; cases 35 and 36 start and
                // stop its sending.
                heartbeatManager = new LiveHeartbeatManager();
            }
        }
    }

    /**
     * Must be called before anything that reaches videoCallPanel. A plain audience member also
     * fetches the current participant list at once, so windows of people already on the mic
     * appear.
     */
    public void setVideoCallLayout(FrameLayout videoCallFrameLayout) {
        videoCallLayout = videoCallFrameLayout;
        rebuildPanel();
        if (!isSingleType() && !isParticipant()) {
            loadParticipants(true);
        }
    }

    /**
     * Removing the old children first keeps a single panel in the layout when the method runs
     * again; the role is passed at construction and then applied again by refreshPanelRole.
     */
    private void rebuildPanel() {
        if (videoCallLayout.getChildCount() > 0) {
            videoCallLayout.removeAllViews();
        }
        videoCallPanel = new RoomVideoCallPanel(host, getPanelRole(), this);
        videoCallLayout.addView(videoCallPanel);
        refreshPanelRole();
    }

    /**
     * Order matters: the anchor check comes first, so the anchor gets ANCHOR even if isParticipant
     * would also be true.
     */
    private RoomVideoCallPanel.Role getPanelRole() {
        if (isSingleType()) {
            return RoomVideoCallPanel.Role.ANCHOR;
        } else if (isParticipant()) {
            return RoomVideoCallPanel.Role.PARTICIPANT;
        }
        return RoomVideoCallPanel.Role.AUDIENCE;
    }

    /**
     * Re-applies the role and requests layout; called whenever participation may have changed,
     * such as after a window is added or removed or the list is reloaded.
     */
    private void refreshPanelRole() {
        videoCallPanel.setType(getPanelRole());
        videoCallLayout.requestLayout();
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }

    /**
     * Returns false when host is null or is not a LiveRoomActivity; otherwise it asks that
     * activity's streamController.
     */
    private boolean isParticipant() {
        return host != null ? host instanceof LiveRoomActivity && ((LiveRoomActivity) host).streamController.isParticipant() : false;
    }

    /**
     * Dialogs left over from before the room returned to the foreground are dismissed, and the
     * references are dropped so later checks see null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (requestDialog != null) {
            requestDialog.dismiss();
            requestDialog = null;
        }
        if (callListDialog != null) {
            callListDialog.dismiss();
            callListDialog = null;
        }
        dismissInfoDialog();
    }

    /**
     * Leaves the server waitlist only if a join succeeded earlier, then stops heartbeats so no
     * timer keeps running after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (joined) {
            quitConnect(getLiveId(), StringUtils.toLong(UserAccount.INSTANCE.getUserModel().userID));
        }
        if (heartbeatManager != null) {
            heartbeatManager.stopHeartbeat();
        }
    }

    /**
     * 连麦队列变化
     */
    @Override
    public void onWaitlistCountChanged(int number) {
        // Only the anchor forwards the waiting-list size, as arg1 of message 73; quitConnect sends
        // the same code with -1.
        if (isSingleType()) {
            sendMessageWithArg1(73, number);
        }
    }

    /**
     * 观众请求连麦
     */
    @Override
    public void onJoinConnect() {
        // Checked in order. If the local user is already in callers, a connecting toast is shown.
        // If the fragment lists the user as waiting, the anchor gets a waiting toast and other
        // roles get nothing. Otherwise the audio or video request dialog opens.
        if (callers.get(UriExtKt.toLongOrZero(UserAccount.INSTANCE.getUserModel().userID)) != null) {
            ToastUtilsKt.showToastResId(R.string.live_videocall_connecting);
        } else if (videoCallFragment != null && videoCallFragment.isUserInCall(UserAccount.INSTANCE.getUserModel().userID)) {
            if (isSingleType()) {
                ToastUtilsKt.showToastResId(R.string.live_videocall_waiting);
            }
        } else {
            requestDialog = new VideoCallRequestDialog(host);
            requestDialog.setListener(this);
            requestDialog.show();
        }
    }

    /**
     * 退出连麦
     */
    @Override
    public void onQuitConnect() {
        // quitConnect resets joined itself unless it returns early on a zero id; the block below
        // then resets joined when the fragment exists and keeps the fragment's button in step. The
        // subtype 13 signal to the broadcaster is sent in every case.
        quitConnect(getLiveId(), StringUtils.toLong(UserAccount.INSTANCE.getUserModel().userID));
        if (videoCallFragment != null) {
            joined = false;
            videoCallFragment.setJoined(joined);
        }
        // The value from getBroadcasterId is used as the target uid of this call, as in
        // joinConnect.
        PILiveCallModel callModel = new PILiveCallModel.Builder().setSubtype(13).
                setToUid(String.valueOf(getBroadcasterId())).setFromUid(UserManager.INSTANCE.getCurrentUserId()).build();
        startCall(callModel);
    }

    /**
     * The anchor invites a user directly. Slot 0 is used when idle. Slot 1 is used only when slot
     * 0 is taken by a different user. Example: slot 0 holds uid 100 and slot 1 is idle; inviting
     * 200 binds slot 1, while with both slots busy nothing is bound and no signal is sent.
     */
    private void callUser(LiveConnectUserModel userInfo) {
        sendEmptyMessage(62);
        if (callers.get(UriExtKt.toLongOrZero(userInfo.userID)) != null) {
            ToastUtilsKt.showToastResId(R.string.live_videocall_connecting);
        } else {
            RoomVideoCallView videoCallView = null;
            if (videoCallPanel.getIndex0().isIdle()) {
                videoCallView = videoCallPanel.getIndex0();
            } else if (videoCallPanel.getIndex1().isIdle() &&
                    videoCallPanel.getIndex0().getUserInfo() != null && videoCallPanel.getIndex0().getUserInfo().uid != StringUtils.toLong(userInfo.userID)) {
                videoCallView = videoCallPanel.getIndex1();
            }
            if (videoCallView != null) {
                videoCallView.bindLiveConnectUser(userInfo);
                // Direct invitations always request video, unlike acceptCallRequest, which follows
                // the user's connectType.
                PILiveCallModel model = new PILiveCallModel.Builder().setSubtype(1).setToUid(userInfo.userID).setVideoFlag(true).build();
                startCallWithListener(model, new GatewayResponseCallback() {
                    @Override
                    public void onSuccess(SMGatewayResponse result) {
                        // The user becomes a caller only once the gateway confirms the invitation;
                        // a failed send leaves callers unchanged.
                        addCaller(userInfo.userID);
                    }

                    @Override
                    public void onFailure(int retCode, String msg) {
                    }
                });
                notifyCallLayout();
                // If the invited user was also waiting in the queue, they are taken off the server
                // waitlist so they are not listed twice.
                if (videoCallFragment != null && videoCallFragment.isUserInCall(userInfo.userID)) {
                    quitConnect(getLiveId(), StringUtils.toLong(userInfo.userID));
                }
            }
        }
    }

    /**
     * 接受连麦请求
     */
    private void acceptCallRequest(LiveConnectUserModel userInfo) {
        // Accepts a queued request. Video is requested only when connectType equals "video". The
        // caller is recorded at once, without waiting for a response, and the user is removed from
        // the server waitlist.
        if (callers.get(UriExtKt.toLongOrZero(userInfo.userID)) != null) {
            ToastUtilsKt.showToastResId(R.string.live_videocall_connecting);
        } else {
            PILiveCallModel model = new PILiveCallModel.Builder().setSubtype(3).setToUid(userInfo.userID)
                    .setVideoFlag("video".equals(userInfo.connectType)).build();
            model.connectType = userInfo.connectType;
            startCall(model);
            addCaller(userInfo.userID);
            quitConnect(getLiveId(), StringUtils.toLong(userInfo.userID));
            //5秒未收到用户连接成功消息转为连接失败处理
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                LiveConnection caller = callers.get(UriExtKt.toLongOrZero(userInfo.userID));
                if (caller != null && caller.isConnecting()) {//用户未和服务器连接
                    ToastUtilsKt.showLongToastResId(R.string.live_videocall_anchor_accept_user_timeout);
                    removeCaller(userInfo.userID);
                    removeCallerById(UriExtKt.toLongOrZero(userInfo.userID));
                }
            }, 5L, TimeUnit.SECONDS);
        }
    }

    /**
     * 检查连麦槽位是否满了
     */
    private boolean isCallSlotsFull() {
        // True only when both slots are non-idle and at least one of them is still waiting for an
        // answer. Example: slot 0 connected and slot 1 waiting gives true; both connected gives
        // false, which leaves the caller-count check in onUserDataChanged to route to the replace
        // list.
        boolean isConnectingState = videoCallPanel.getIndex1().isWaitingForAnswer() || videoCallPanel.getIndex0().isWaitingForAnswer();
        boolean canUse = !videoCallPanel.getIndex0().isIdle() && !videoCallPanel.getIndex1().isIdle();
        return canUse && isConnectingState ? true : false;
    }

    /**
     * Entry point when the anchor picks a user: dataType 2 is an active invitation and 1 accepts a
     * queued request. A user that cannot connect is rejected only for dataType 2. Otherwise the
     * fragment is closed and the request is routed by slot state and caller count.
     */
    @Override
    public void onUserDataChanged(LiveConnectUserModel userInfo, int dataType) {
        if (userInfo != null) {
            if (dataType == 2 && !userInfo.canConnect) { //用户版本过低不支持连麦
                ToastUtilsKt.showToastResId(R.string.live_videocall_user_version_not_support);

            } else {
                dismissFragment();
                if (isCallSlotsFull()) { //连麦槽位已满
                    ToastUtilsKt.showToastResId(R.string.live_videocall_is_full);
                } else {
                    logConnectRequest(dataType, userInfo);
                    // An existing caller is not connected twice; for an accepted request the user
                    // is still taken off the server waitlist.
                    if (callers != null && callers.get(UriExtKt.toLongOrZero(userInfo.userID)) != null) {
                        ToastUtilsKt.showToastResId(R.string.live_videocall_connecting);
                        if (dataType == 1) {
                            quitConnect(getLiveId(), StringUtils.toLong(userInfo.userID));
                        }
                    } else if (callers != null && callers.size() < 2) { //未接通连麦用户小于2
                        if (dataType == 2) { //主动连麦
                            LiveConnectUserModel model;
                            if (videoCallFragment != null && (model = videoCallFragment.getUserModel(userInfo.userID)) != null) {
                                acceptCallRequest(model);
                            } else {
                                callUser(userInfo);
                            }
                        } else if (dataType == 1) { //接受请求连麦
                            acceptCallRequest(userInfo);
                        }
                    } else {
                        // With two callers the anchor must pick whom to replace. isAcceptType
                        // records whether the newcomer will later be accepted from the queue or
                        // called directly.
                        boolean isAcceptType = false; //替换用户默认为主动连麦
                        if (dataType == 1) { //接受连麦
                            isAcceptType = true;
                        } else {
                            LiveConnectUserModel model;
                            if (videoCallFragment != null && (model = videoCallFragment.getUserModel(userInfo.userID)) != null) {
                                isAcceptType = true;
                                userInfo.connectType = model.connectType; //连麦类型取等待列表中的值
                            }
                        }
                        showCallUserList(userInfo, isAcceptType);
                    }
                }
            }
        }
    }

    /**
     * The event name depends on datetype: 1 logs accept_connect and any other value logs
     * request_connect.
     */
    private void logConnectRequest(int datetype, LiveConnectUserModel userInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        params.put("live_id", getLiveId());
        params.put("broadcaster_id", getBroadcasterId());
        params.put("user_id", userInfo.userID);
        params.put("media_type", userInfo.connectType);
        String s = (datetype == 1 ? "accept_connect" : "request_connect");
        EventLogger.getInstance().logClick("live_room", s, null, params);
    }

    /**
     * Logged from the heartbeat timeout callback with the uid that stopped responding.
     */
    private void logHeartbeatTimeout(String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        params.put("live_id", getLiveId());
        params.put("broadcaster_id", getBroadcasterId());
        params.put("user_id", uid);
        EventLogger.getInstance().logVideoCall("live_room", "video_call_hb_out", null, params);
    }

    /**
     * index is the slot position taken from the push record, and media_type is derived from its
     * isVideo flag.
     */
    private void logCallSuccess(RoomVideoCallView.VideoCallTime time, String streamType) {
        Map<String, Object> params = new HashMap<>();
        params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        params.put("live_id", getLiveId());
        params.put("broadcaster_id", getBroadcasterId());

        params.put("media_type", time.isVideo() ? "video" : "audio");
        params.put("stream_type", streamType);
        params.put("index", time.getIndex());
        EventLogger.getInstance().logVideoCall("live_room", "video_call_success", null, params);
    }

    /**
     * 替换用户
     */
    private void logReplace(LiveConnectUserModel userInfo) {
        // With a null user only network, live and broadcaster ids are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        params.put("live_id", getLiveId());
        params.put("broadcaster_id", getBroadcasterId());
        if (userInfo != null) {
            params.put("media_type", userInfo.connectType);
            params.put("user_id", userInfo.userID);
        }
        trackPageEvent("live_room", "replace", params);
    }

    /**
     * 清退用户
     */
    private void logDisconnect(boolean isVideo, long duration) {
        // Nothing is logged while getActivity() returns null.
        if (getActivity() != null) {
            // duration is in seconds, computed by confirmReplaceUser from the push start time.
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", UserManager.INSTANCE.getCurrentUserId());
            params.put("duration", duration);
            params.put("stream_type", getLiveModel().stream_type);
            if (isVideo) {
                params.put("media_type", "video");
            } else {
                params.put("media_type", "audio");
            }
            trackPageEvent("live_room", "disconnect", params);
        }
    }

    /**
     * Keeps the fragment's join control in step with the current participant state after a panel
     * view resets.
     */
    @Override
    public void onVideoCallReset() {
        if (videoCallFragment != null) {
            videoCallFragment.updateJoinVisibility(isParticipant());
        }
    }

    /**
     * 连麦槽位已满时再添加一个参会者，展示选择替换哪个用户
     */
    private void showCallUserList(LiveConnectUserModel userInfo, boolean isAcceptType) {
        // The dialog lists the current callers next to the incoming user. Picking one removes that
        // caller locally, sends it subtype 11 and posts message 34. The newcomer is connected
        // later, only when message 50 echoes the same uid through handleReplaceResult.
        callListDialog = new VideoCallListDialog(host);
        callListDialog.loadCallUsers(callers, userInfo);
        callListDialog.setListener(new VideoCallListDialog.CallUserSelectListener() {
            @Override
            public void onUserSelected(UserModel userInfo, LiveConnectUserModel replaceUser) {
                callListDialog.dismiss();
                removeCaller(userInfo.userID);
                //替换用户
                PILiveCallModel replaceModel = new PILiveCallModel.Builder().
                        setSubtype(11).setToUid(userInfo.userID).setVideoFlag(true).build();
                startCall(replaceModel);
                sendMessageWithObj(34, userInfo.userID);
                replaceUid = userInfo.userID;
                pendingReplaceUser = replaceUser;
                acceptType = isAcceptType;
                logReplace(replaceUser);
            }
        });
    }

    /**
     * 收到替换成功消息
     */
    private void handleReplaceResult(String userId) {
        // Acts only when a replacement is pending and the reported uid equals replaceUid. Clearing
        // replaceUid straight away makes a repeated message 50 for the same uid a no-op, while the
        // 1.5 second delay leaves time before the newcomer is connected.
        if (pendingReplaceUser != null && !TextUtils.isEmpty(userId) && userId.equals(replaceUid)) {
            if (acceptType) { //呼叫waiting用户
                handler.postDelayed(() -> {
                    acceptCallRequest(pendingReplaceUser);
                    pendingReplaceUser = null;
                }, 1500L);
            } else { //直接呼叫用户
                handler.postDelayed(() -> {
                    callUser(pendingReplaceUser);
                    pendingReplaceUser = null;
                }, 1500L);
            }
            replaceUid = "";
        }

    }

    /**
     * Only records the chosen media type and posts message 53; the join itself waits for message
     * 54, which runs onRequestDialogResult.
     */
    @Override
    public void onVideoCall() {
        sendEmptyMessage(53);
        videoType = "video";
    }

    @Override
    public void onVoiceCall() {
        sendEmptyMessage(53);
        videoType = "audio";
    }

    /**
     * Drops the dialog reference once the join request is sent; the dialog object itself is not
     * dismissed here.
     */
    private void joinAudioConnect() {
        joinConnect(getLiveId(), "audio");
        requestDialog = null;
    }

    private void joinVideoConnect() {
        joinConnect(getLiveId(), "video");
        requestDialog = null;
    }


    /**
     * Any videoType other than "video" or "audio", including null, sends no join.
     */
    private void onRequestDialogResult() {
        if (TextUtils.equals(videoType, "video")) {
            joinVideoConnect();
        } else if (TextUtils.equals(videoType, "audio")) {
            joinAudioConnect();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onVoiceCallEnd(UserInfo userInfo) {
    }

    /**
     * Resets only a slot that is still waiting for an answer from this uid, checking slot 0 first,
     * so at most one slot changes; connected slots are left alone.
     */
    private void removeCallerById(long uid) {
        if (videoCallPanel.getIndex0().isWaitingForAnswer() && uid == videoCallPanel.getIndex0().getCallerUid()) {
            videoCallPanel.getIndex0().reset();
        } else if (videoCallPanel.getIndex1().isWaitingForAnswer() && uid == videoCallPanel.getIndex1().getCallerUid()) {
            videoCallPanel.getIndex1().reset();
        }
        dismissInfoDialog();
        notifyCallLayout();
    }

    /**
     * The role is refreshed before the slot is updated, so the view is drawn for the role that
     * applies now.
     */
    private void addParticipantWindow(RoomVideoCallView.VideoCallModel videoCallModel, boolean showLoading) {
        refreshPanelRole();
        LogUtils2.info(TAG, "mira debug test addParticipantWindow:" + videoCallModel.getIndex() + "," + videoCallModel.getUid());
        RoomVideoCallView videoCallView = resolveCallView(videoCallModel);
        LogUtils2.info(TAG, getPanelRole() + ",videoCallModel.nick=" + videoCallModel.getUserInfo().nickName);
        if (videoCallView != null) {
            videoCallView.updateVideoCall(videoCallModel, showLoading);
        }
        notifyCallLayout();
    }

    /**
     * Index 0 maps to slot 0 and any other index to slot 1. For the anchor, if the target slot is
     * still inviting a different user, that invitation moves to the other slot with its remaining
     * countdown. Example: slot 0 waits for uid 200 and participant 300 arrives at index 0; slot 1
     * then carries the countdown for 200.
     */
    private RoomVideoCallView resolveCallView(RoomVideoCallView.VideoCallModel videoCallModel) {
        RoomVideoCallView currentView = null;
        if (videoCallModel != null) {
            RoomVideoCallView anotherView;
            if (videoCallModel.getIndex() == 0) {
                currentView = videoCallPanel.getIndex0();
                anotherView = videoCallPanel.getIndex1();
            } else {
                currentView = videoCallPanel.getIndex1();
                anotherView = videoCallPanel.getIndex0();
            }
            if (isSingleType() && currentView.isWaitingForAnswer()) {
                if (currentView.getUserInfo() != null) {
                    if (!videoCallModel.getUid().equals(String.valueOf(currentView.getUserInfo().uid))) { //参与者不是当前等待连接的用户
                        anotherView.startCountDown(currentView.getUserInfo(), currentView.getCurrentCountDownTime());
                    }
                }
            }
        }
        return currentView;
    }

    /**
     * The mapping is crossed on purpose: for index 0, currentView is slot 1. The opposite slot is
     * reset if it still waits for this same uid, which happens when resolveCallView moved the
     * invitation there. The slot at the reported index is then marked connected.
     */
    private void onParticipantPushed(RoomVideoCallView.VideoCallTime videoCallTime) {
        if (videoCallTime != null) {
            RoomVideoCallView currentView;
            RoomVideoCallView anotherView;
            if (videoCallTime.getIndex() == 0) { //按index选择窗口
                currentView = videoCallPanel.getIndex1();
                anotherView = videoCallPanel.getIndex0();
            } else {
                currentView = videoCallPanel.getIndex0();
                anotherView = videoCallPanel.getIndex1();
            }
            if (currentView != null && currentView.isWaitingForAnswer()) {
                if (UriExtKt.toLongOrZero(videoCallTime.getUid()) == currentView.getCallerUid()) {
                    currentView.reset();
                }
            }
            anotherView.liveConnectSuccess(videoCallTime);
            logCallSuccess(videoCallTime, getLiveModel().stream_type);
            LogUtils2.info(TAG, "onPushParticipantSuccess uid=" + videoCallTime.getUid() + ";isVideo=" + videoCallTime.isVideo());
        }
    }

    /**
     * Resets the first slot whose caller uid matches, whatever state it is in; at most one slot is
     * reset.
     */
    private void removeCallerByUid(String disconnectUid) {
        if (videoCallPanel.getIndex0() != null && UriExtKt.toLongOrZero(disconnectUid) == videoCallPanel.getIndex0().getCallerUid()) {
            videoCallPanel.getIndex0().reset();
        } else if (videoCallPanel.getIndex1() != null && UriExtKt.toLongOrZero(disconnectUid) == videoCallPanel.getIndex1().getCallerUid()) {
            videoCallPanel.getIndex1().reset();
        }
    }

    /**
     * The caller entry is removed before reset, while the slot still reports its caller uid; a
     * slot with no caller removes key "0". The role is refreshed afterwards because the local user
     * may have just left the mic.
     */
    private void removeParticipantWindow(int index) {
        LogUtils2.info(TAG, "mira debug test removeParticipantWindow:" + index);
        RoomVideoCallView videoCallView;
        if (index == 0) {
            videoCallView = videoCallPanel.getIndex0();
        } else {
            videoCallView = videoCallPanel.getIndex1();
        }
        removeCaller(String.valueOf(videoCallView.getCallerUid() == null ? 0 : videoCallView.getCallerUid()));
        videoCallView.reset();
        LogUtils2.info(TAG, "index=" + index + "; getCallerUid=" + videoCallView.getCallerUid());
        refreshPanelRole(); //role change
        dismissInfoDialog();
        notifyCallLayout();
    }

    /**
     * Only right-to-left Arabic layouts are told about the panel: arg1 is 1 with slot 0's width
     * when any caller is shown, and 0 otherwise.
     */
    private void notifyCallLayout() {
        if (ResourceUtils.isArabicLocale()) {
            if (videoCallPanel != null && videoCallPanel.hasCaller()) {
                sendMessageWithArgs(68, 1, videoCallPanel.getIndex0().getWidth());
            } else {
                sendMessageWithArg1(68, 0);
            }
        }
    }


    private void dismissInfoDialog() {
        if (videoCallInfoDialog != null) {
            videoCallInfoDialog.dismiss();
        }
    }

    /**
     * Dispatcher for room-wide message codes from other delegates. Each case checks the payload
     * type it expects, except 32, 37, 44 and 50, which cast msg.obj directly.
     */
    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
        switch (msg.what) {
            // Connected windows are cleared before the list is fetched again in audience mode, so
            // windows of users who have left do not remain.
            case 7:
                clearEndedCalls();
                loadParticipants(true);
                break;
            // Subtypes 2 and 3 record the sender as a caller. Outside the anchor role, the local
            // join flag is cleared because the request has been answered.
            case 26:
                if (msg.obj != null && msg.obj instanceof PILiveCallModel) {
                    PILiveCallModel model = (PILiveCallModel) msg.obj;
                    if (model.subtype == 2 || model.subtype == 3) {
                        addCaller(model.fromUid);
                    }
                    if (!isSingleType()) { //主播端不重置
                        joined = false;
                        if (videoCallFragment != null) {
                            videoCallFragment.setJoined(joined);
                        }
                    }
                }
                break;
            // The user refused the invitation, so both the callers entry and the waiting slot are
            // cleared.
            case 27: //用户拒绝连麦请求
                if (msg.obj != null && msg.obj instanceof String) {
                    ToastUtilsKt.showLongToastResId(R.string.live_videocall_user_refuse_anchor_request);
                    removeCaller((String) msg.obj);
                    removeCallerById(UriExtKt.toLongOrZero((String) msg.obj));
                    sendEmptyMessage(63);
                }
                break;
            // Only the anchor drops the sender from callers here.
            case 28:
                if (msg.obj != null && (msg.obj instanceof PILiveCallModel) && isSingleType()) {
                    PILiveCallModel model = (PILiveCallModel) msg.obj;
                    removeCaller(model.fromUid);
                }
                break;
            // msg.obj must be a Long; the (long) cast unboxes it, and any other type throws
            // ClassCastException.
            case 32:     //连麦心跳监控添加
                if (msg.obj != null) {
                    heartbeatManager.addCaller((long) msg.obj);
                }
                break;
            // A model without a callerUid is only logged; otherwise a window is built from its
            // position and caller uid without showing loading.
            case 33:
                if (msg.obj != null && msg.obj instanceof PILiveCallModel) {
                    PILiveCallModel model = (PILiveCallModel) msg.obj;
                    if (TextUtils.isEmpty(model.callerUid)) {
                        logCallState(model);
                    } else {
                        LogUtils2.info(TAG, "mira debug test MSG_ROOM_PSI_MSG_PARTICIPANT_JOIN_NOTIFY_AUDIENCE:" + model.posIndex + "," + model.callerUid);
                        RoomVideoCallView.VideoCallModel videoCallModel = new RoomVideoCallView.VideoCallModel(model.posIndex, model.callerUid, model.isVideoFlag, null);
                        addParticipantWindow(videoCallModel, false);
                    }
                }
                break;
            case 35:
                //开始心跳
                if (heartbeatManager != null) {
                    heartbeatManager.startSend(getBroadcasterId());
                }
                break;
            case 36:
                //结束心跳
                if (heartbeatManager != null) {
                    heartbeatManager.stopSend();
                }
                break;
            // msg.obj must be a String user id.
            case 37:
                //心跳超时
                if (msg.obj != null) {
                    heartbeatManager.onCallerTimeout(UriExtKt.toLongOrZero((String) msg.obj));
                }
                break;
            case 38:
                if (msg.obj != null) {
                    String uid = (String) msg.obj;
                    removeCaller(uid);
                }
                break;
            // Loading is shown for the anchor, or when the participant window is the local user's
            // own. Marking the caller connected here is what the five second check in
            // acceptCallRequest looks for.
            case 39:
                if (msg.obj != null && msg.obj instanceof RoomVideoCallView.VideoCallModel) {
                    RoomVideoCallView.VideoCallModel videoCallModel = (RoomVideoCallView.VideoCallModel) msg.obj;
                    if (!TextUtils.isEmpty(videoCallModel.getUid())) {
                        boolean showLoading = false;
                        if (isSingleType() || (isParticipant() && UserManager.INSTANCE.getCurrentUserId().equals(videoCallModel.getUid()))) {
                            showLoading = true;
                        }
                        LogUtils2.info(TAG, "mira debug test MSG_ROOM_PSI_MSG_PARTICIPANT_ADD:" + videoCallModel.getIndex() + "," + videoCallModel.getUid() + ",showLoading:" + showLoading);
                        addParticipantWindow(videoCallModel, showLoading);
                        LiveConnection callerBean = callers.get(UriExtKt.toLongOrZero(videoCallModel.getUid()));
                        if (callerBean != null) {
                            callerBean.changeConnected();
                        }
                    }
                }
                break;
            // arg1 carries the slot index, where 0 is slot 0 and anything else is slot 1.
            case 40: {
                int index = msg.arg1;
                LogUtils2.info(TAG, "mira debug test MSG_ROOM_PSI_MSG_PARTICIPANT_REMOVE:" + index);
                removeParticipantWindow(index);
                break;
            }
            // A participant also posts message 61 after the window is removed.
            case 41:
                if (msg.obj != null && msg.obj instanceof PILiveCallModel) {
                    PILiveCallModel model = (PILiveCallModel) msg.obj;
                    if (!TextUtils.isEmpty(model.callerUid)) {
                        LogUtils2.info(TAG, "mira debug test MSG_ROOM_PSI_MSG_PARTICIPANT_QUIT_NOTIFY_AUDIENCE:" + model.posIndex + "," + model.callerUid);
                        removeParticipantWindow(model.posIndex);
                        if (isParticipant()) {
                            sendEmptyMessage(61);
                        }
                    }
                }
                break;
            // Ignored while a PK is active. Any older record for the uid is replaced, so
            // participantTimes keeps one entry per user, and the user is recorded as a caller
            // before the slot is marked connected.
            case 42:
                if (msg.obj != null && msg.obj instanceof RoomVideoCallView.VideoCallTime) {
                    if (!LivePKRoleManager.Companion.getInstance().isPkActive()) {
                        LogUtils2.debug(TAG, "participant_push_start_time");
                        RoomVideoCallView.VideoCallTime videoCallTime = (RoomVideoCallView.VideoCallTime) msg.obj;
                        for (RoomVideoCallView.VideoCallTime vt : participantTimes) {
                            if (vt.getUid().equals(videoCallTime.getUid())) {
                                participantTimes.remove(vt);
                                break;
                            }
                        }
                        addCaller(videoCallTime.getUid());
                        participantTimes.add(videoCallTime);
                        onParticipantPushed(videoCallTime);
                        notifyCallLayout();
                    }
                }
                break;
            // Drops the push record for the uid so later timers and durations do not use it.
            case 43:
                if (msg.obj != null && msg.obj instanceof String) {
                    String uid = (String) msg.obj;
                    if (!participantTimes.isEmpty()) {
                        for (RoomVideoCallView.VideoCallTime vt : participantTimes) {
                            if (vt.getUid().equals(uid)) {
                                participantTimes.remove(vt);
                                break;
                            }
                        }
                    }
                }
                break;
            case 44: {
                String disconnectUid = (String) msg.obj;
                removeCallerByUid(disconnectUid);
                break;
            }
            // Removes the local user from callers; arg1 0 or 1 picks which toast to show, and
            // other values show none.
            case 47:
                LogUtils2.debug(TAG, "psi_msg_disconnect");
                removeCaller(UserManager.INSTANCE.getCurrentUserId());
                if (msg.arg1 == 0) {
                    ToastUtilsKt.showToastResId(R.string.live_connect_broadcaster_cancel);
                } else if (msg.arg1 == 1) {
                    ToastUtilsKt.showToastResId(R.string.live_room_video_call_disconnect_by_pk);
                }
                break;
            // The message text becomes the timeout flag: "true" in any letter case gives true, and
            // anything else, including null, gives false. Only non-anchor roles show a toast.
            case 49: //主播请求拉麦失败
                if (msg.obj != null && msg.obj instanceof PILiveCallModel) {
                    boolean timeOut = false;
                    try {
                        timeOut = Boolean.valueOf(((PILiveCallModel) msg.obj).message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!isSingleType()) {
                        if (timeOut) {
                            ToastUtilsKt.showToastResId(R.string.live_videocall_anchor_request_user_timeout);
                        } else {
                            ToastUtilsKt.showToastResId(R.string.live_connect_broadcaster_cancel);
                        }
                    }
                }
                break;
            // This local replaceUid hides the field of the same name; handleReplaceResult compares
            // the reported value against the field.
            case 50: {
                String replaceUid = (String) msg.obj;
                handleReplaceResult(replaceUid);
                break;
            }
            case 54:
                onRequestDialogResult();
                break;
            case 60:
                if (requestDialog != null) {
                    requestDialog.dismiss();
                }
                break;
            // Leaves the server waitlist if joined; a participant also clears its panel slots and
            // announces its own removal.
            case 71:
                if (joined) {
                    quitConnect(getLiveId(), StringUtils.toLong(UserAccount.INSTANCE.getUserModel().userID));
                }
                if (!isSingleType() && isParticipant()) {
                    hidePanelViews();
                    notifyRemovedSelf();
                }
                break;
            case 72:
                if (isSingleType() && msg.obj != null) {
                }
                break;
            // Like case 71 but without leaving the waitlist.
            case 76:
                if (!isSingleType() && isParticipant()) {
                    hidePanelViews();
                    notifyRemovedSelf();
                }
                break;
            case 78:
                resetCallers();
                break;
            // Clears slots and removes the local user from callers without posting message 48,
            // unlike notifyRemovedSelf.
            case 84:
                LogUtils2.debug(TAG, "live_participant_hide_view");
                hidePanelViews();
                removeSelfFromCalls();
                break;
            case 85:
                if (msg.obj != null) {
                    String uid = (String) msg.obj;
                    removeCaller(uid);
                }
                break;
            case 304:
            case 305:
            case 401:
                dismissInfoDialog();
                break;
            case 504:
                showVideoCallFragment();
                break;
            // Posts 61 and reloads the list in non-audience mode, so the local role is worked out
            // again from server data.
            case 702:
                sendEmptyMessage(61);
                loadParticipants(false);
                break;
            default:
                break;
        }
    }

    /**
     * Only writes a diagnostic line; any exception while building it is swallowed.
     */
    private void logCallState(PILiveCallModel model) {
        try {
            String log = "LiveId:" + getLiveId() + ",callerUid:" + model.callerUid +
                    ",fromUid:" + model.fromUid + ",currentUserId:" + UserManager.INSTANCE.getCurrentUserId()
                    + ",posIndex:" + model.posIndex + ",isVideoFlag:" + model.isVideoFlag + ",connectType:" + model.connectType;
            AppLogger.log(TAG, log);
        } catch (Exception e) {
        }
    }

    /**
     * A duplicate add keeps the existing entry. The callers map is recreated if it was null, and
     * nothing is added when the user cache returns null. LongSparseArray.append accepts keys in
     * any order, though it is fastest for increasing keys.
     */
    private void addCaller(String userId) {
        synchronized (lock) {
            UserInfo cacheUser = UserInfoCache.getInstance().getOrCreateUser(StringUtils.toLong(userId), "");
            if (cacheUser != null) {
                callers = callers == null ? new LongSparseArray<>() : callers;
                LiveConnection caller = callers.get(UriExtKt.toLongOrZero(userId));
                if (caller == null) {
                    LiveConnection newCaller = new LiveConnection(cacheUser);
                    callers.append(UriExtKt.toLongOrZero(userId), newCaller);
                }
            }
        }
    }

    /**
     * Missing uids are a no-op. Heartbeat monitoring for the uid stops together with its callers
     * entry, and any exception is printed and swallowed.
     */
    private void removeCaller(String userId) {
        try {
            synchronized (lock) {
                if (callers != null && callers.get(UriExtKt.toLongOrZero(userId)) != null) {
                    callers.remove(UriExtKt.toLongOrZero(userId));
                    if (heartbeatManager != null) {
                        heartbeatManager.removeCaller(UriExtKt.toLongOrZero(userId));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the fragment's call view if the fragment exists.
     */
    public void dismissFragment() {
        if (videoCallFragment != null) {
            videoCallFragment.dismissVideoCall();
        }
    }

    /**
     * Reuses an attached fragment and only refreshes it with the caller count; otherwise a new one
     * is created. In both cases the join control is updated for the current role.
     */
    private void showVideoCallFragment() {
        if (videoCallFragment != null && videoCallFragment.isAdded()) {
            videoCallFragment.showVideoCall(callers != null ? callers.size() : 0);
        } else {
            videoCallFragment = LiveVideoCallFragment.newInstance(getLiveType(), getLiveId(), callers != null ? callers.size() : 0);
            videoCallFragment.setCallback(this);
            showFragment(host.getSupportFragmentManager(), videoCallFragment, LiveVideoCallFragment.class.getName());
        }
        if (videoCallFragment != null) {
            videoCallFragment.updateJoinVisibility(isParticipant());
        }
    }

    /**
     * The fragment is added into live_videocall_layout the first time and only shown afterwards.
     * commitAllowingStateLoss does not throw after state is saved, but the change can be lost if
     * the activity is later restored.
     */
    private void showFragment(FragmentManager manager, Fragment fragment, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out);
        if (!fragment.isAdded()) {
            ft.add(R.id.live_videocall_layout, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * False when no fragment has been created.
     */
    public boolean isVideoCallShowing() {
        return videoCallFragment != null ? videoCallFragment.isVideoCallVisible() : false;
    }

    /**
     * A zero live id sends nothing. The success toast shows before the server replies, and
     * failures are silent.
     */
    private void joinConnect(long liveId, String type) {
        if (liveId == 0) {
            return;
        }
        ToastUtilsKt.showToastResId(R.string.live_connect_join_success);
        ApiObserver<BaseResponse2> callback = new ApiObserver<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 bean) {
                // Only after the server accepts is the user marked joined. The broadcaster is told
                // the queue position as fragment count plus one, so 3 waiting gives "4"; with no
                // fragment the message is "0".
                joined = true;
                int waitlistCount = 0;
                if (videoCallFragment != null) {
                    videoCallFragment.setJoined(joined);
                    waitlistCount = videoCallFragment.getWaitlistCount() + 1;
                }
                PILiveCallModel callModel = new PILiveCallModel.Builder().setSubtype(12).
                        setToUid(String.valueOf(getBroadcasterId())).setMessage(String.valueOf(waitlistCount)).
                        setFromUid(UserManager.INSTANCE.getCurrentUserId()).build();
                startCall(callModel);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        };
        liveRepository.postConnectAdd(liveId, type)
                .subscribe(callback);
    }


    /**
     * A zero live or user id returns early without touching joined. The waitlist count message
     * goes out with -1, and joined is cleared without waiting for the server reply.
     */
    private void quitConnect(long liveId, long userId) {
        if (liveId == 0 || userId == 0) {
            return;
        }
        if (!isSingleType()) {
            ToastUtilsKt.showToastResId(R.string.live_connect_quit_success);
        }
        sendMessageWithArg1(73, -1);
        ApiObserver<BaseResponse2> callback = new ApiObserver<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 bean) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        };
        LiveRepository.instance.deleteConnect(liveId, userId)
                .subscribe(callback);
        joined = false;
        if (videoCallFragment != null) {
            videoCallFragment.setJoined(joined);
        }
    }


    /**
     * The anchor and other roles see different timeout toasts. Only the anchor posts 63 and
     * signals subtype 14 with the timeout flag as text. Message 47 with the current user id is
     * posted in every case, and the ended user is then dropped from callers.
     */
    @Override
    public void onEndCall(UserInfo userInfo, boolean timeOut) {
        if (timeOut) {
            if (isSingleType()) {
                ToastUtilsKt.showLongToastResId(R.string.live_videocall_anchor_accept_user_timeout);
            } else {
                ToastUtilsKt.showLongToastResId(R.string.live_videocall_anchor_request_user_timeout);
            }
        }
        if (isSingleType()) {
            sendEmptyMessage(63);
            if (userInfo != null) {
                PILiveCallModel model = new PILiveCallModel.Builder().setSubtype(14).setMessage(String.valueOf(timeOut)).
                        setToUid(String.valueOf(userInfo.uid)).build();
                startCall(model);
            }
        }
        sendMessageWithObj(47, UserManager.INSTANCE.getCurrentUserId());

        if (userInfo != null) {
            removeCaller(String.valueOf(userInfo.uid));
        }
    }

    @Override
    public void onStartAction(int type, UserInfo userInfo) {
        // Types 1, 3 and 4 open the info dialog; type 2 forwards the user with message 4, and
        // other types do nothing.
        if (type == 4 || type == 1 || type == 3) {
            //显示视频框
            videoCallInfoDialog = new VideoCallInfoDialog(host);
            videoCallInfoDialog.show();
            videoCallInfoDialog.setUserInfo(userInfo);
            videoCallInfoDialog.setCallType(type);
            // Type 3 resets the time text. Other types start the timer from the matching push
            // record. With no records or a null user the dialog is dismissed right after being
            // shown.
            if (type == 3) {
                videoCallInfoDialog.resetTimeText();
            } else {
                if (!participantTimes.isEmpty() && userInfo != null) {
                    for (RoomVideoCallView.VideoCallTime vct : participantTimes) {
                        if (vct.getUid().equals(String.valueOf(userInfo.uid))) {
                            videoCallInfoDialog.startTimer(vct.getStartTime());
                        }
                    }
                } else {
                    videoCallInfoDialog.dismiss();
                }
            }
            // Only cancel and call-end do anything: cancel closes the dialog, and call-end asks
            // for confirmation before disconnecting that user.
            videoCallInfoDialog.setListener(new VideoCallActionListener() {
                @Override
                public void onVideoCall() {

                }

                @Override
                public void onVoiceCall() {

                }

                @Override
                public void onDismissed() {

                }

                @Override
                public void onCancel() {
                    videoCallInfoDialog.dismiss();
                }

                @Override
                public void onVoiceCallEnd(UserInfo userInfo) {
                    confirmReplaceUser(userInfo);
                }
            });
        } else if (type == 2) {
            sendMessageWithObj(4, userInfo);
        }
    }

    /**
     * Runs only while the host activity is alive. Every option is set again on the reused builder
     * before it is shown.
     */
    private void confirmReplaceUser(UserInfo userInfo) {
        if (!ActivityUtils.isActivityDestroyed(host)) {
            if (confirmDialog == null) {
                confirmDialog = new MaterialDialog.Builder(host);
            }
            confirmDialog.content(ResourceUtils.getString2(R.string.live_videocall_text_confirm));
            confirmDialog.positiveText(ResourceUtils.getString2(R.string.txt_confirm));
            confirmDialog.negativeText(ResourceUtils.getString2(R.string.live_cancel));
            confirmDialog.autoDismiss(true);
            confirmDialog.cancelable(true);
            confirmDialog.onPositive((dialog, which) -> {
                for (RoomVideoCallView.VideoCallTime vct : participantTimes) {
                    if (vct != null && userInfo != null && StringUtils.toLong(vct.getUid()) == userInfo.uid) {
                        // Duration in whole seconds from the push start. Example: a start 90500 ms
                        // ago logs 90.
                        long duration = (System.currentTimeMillis() - vct.getStartTime()) / 1000L;
                        logDisconnect(vct.isVideo(), duration);
                    }
                }
                // The anchor kicks the chosen user with subtype 9 and message 34. A participant
                // instead removes itself, since it can only end its own connection.
                if (isSingleType()) {
                    if (userInfo != null) {
                        removeCaller(String.valueOf(userInfo.uid));
                        PILiveCallModel replaceModel = new PILiveCallModel.Builder().setSubtype(9).setToUid(String.valueOf(userInfo.uid)).build();
                        startCall(replaceModel);
                        sendMessageWithObj(34, String.valueOf(userInfo.uid));
                    }
                } else { //参与者主动断开
                    notifyRemovedSelf();
                    dismissInfoDialog();
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Message 48 announces the local user's removal before the local slots and caller entry are
     * cleared.
     */
    private void notifyRemovedSelf() {
        sendMessageWithObj(48, UserManager.INSTANCE.getCurrentUserId());
        removeSelfFromCalls();
    }

    /**
     * Both slots are checked, so any slot holding the local user is reset, and the local user is
     * then removed from callers.
     */
    public void removeSelfFromCalls() {
        UserInfo userInfo = UserInfo.parseFromUserModel(UserManager.INSTANCE.getCurrentUser());
        if (videoCallPanel.getIndex0() != null && userInfo.uid == videoCallPanel.getIndex0().getCallerUid()) {
            videoCallPanel.getIndex0().reset();
        }
        if (videoCallPanel.getIndex1() != null && userInfo.uid == videoCallPanel.getIndex1().getCallerUid()) {
            videoCallPanel.getIndex1().reset();
        }
        if (userInfo != null) {
            removeCaller(String.valueOf(userInfo.uid));
        }
    }

    /**
     * Only forwards the click as message 306.
     */
    @Override
    public void onCallerClicked() {
        sendEmptyMessage(306);
    }

    /**
     * 获取参会人员列表
     */
    private void loadParticipants(final boolean isAudience) {
        // Fetches the participant list. In audience mode the role check is skipped and the local
        // user's own window is left out. Otherwise membership in the list decides the role: a
        // participant who is no longer listed stops call media, and everyone else stops recording.
        // Request failures are silent.
        ApiObserver<LiveParticipantResponseBean> observer = new ApiObserver<LiveParticipantResponseBean>() {
            @Override
            public void onSuccess(LiveParticipantResponseBean participantBean) {
                if (!isAudience) {
                    boolean isParticipant = false;
                    //检查列表中是否有当前用户判断当前用户是否为参与者（角色）
                    for (LiveParticipantResponseBean.UserListBean userBean : participantBean.getUser_list()) {
                        if (TextUtils.equals(userBean.userID, UserManager.INSTANCE.getCurrentUserId())) {
                            isParticipant = true;
                        }
                    }
                    if (host != null && host instanceof LiveRoomActivity) {
                        LiveRoomVideoDelegate videoDelegate = ((LiveRoomActivity) host).streamController;
                        if (videoDelegate.isParticipant() && !isParticipant) {
                            //从参与者变成观众，停止推流
                            videoDelegate.stopCallMedia();
                        } else {
                            videoDelegate.stopRecording();
                        }
                        videoDelegate.setParticipant(isParticipant); //重置角色信息
                    }
                }
                // Non-anchor roles clear both slots before redrawing from the list; the anchor
                // keeps its slots, including pending invitations.
                if (!isSingleType()) { //观众/参与者重置
                    videoCallPanel.getIndex0().reset();
                    videoCallPanel.getIndex1().reset();
                }
                dismissInfoDialog(); //重置videoCallInfoDialog
                refreshPanelRole(); //重置角色
                for (LiveParticipantResponseBean.UserListBean userBean : participantBean.getUser_list()) {
                    UserInfo userInfo = UserInfo.parseFromUserModel(userBean);
                    userInfo.followState = userBean.isFollowed ? 1 : 0;
                    //观众端剔除参会人员中"自己"的渲染信息
                    if (!isAudience || !TextUtils.equals(userBean.userID, UserManager.INSTANCE.getCurrentUserId())) {
                        RoomVideoCallView.VideoCallModel videoCallModel = new RoomVideoCallView.VideoCallModel(userBean.getIndex(), userBean.userID, userBean.isVideo(), userInfo);
                        addParticipantWindow(videoCallModel, false);
                    }
                    // Every listed user, including the local one, is announced with message 52
                    // carrying their uid and video flag.
                    PILiveCallModel model = new PILiveCallModel.Builder().setFromUid(userBean.userID).setVideoFlag(userBean.isVideo()).build();
                    sendMessageWithObj(52, model);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        };
        liveRepository.getApi().getParticipants(getLiveId())
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(observer);
    }

    /**
     * Returns "live_connection" while either slot is connected, and "live" otherwise or when no
     * panel exists.
     */
    String getCallSourceName() {
        return (videoCallPanel != null && (videoCallPanel.getIndex0().isConnected() || videoCallPanel.getIndex1().isConnected())) ? "live_connection" : "live";
    }

    /**
     * For each slot, a pending invitation is ended with endCall(false) and a connecting slot is
     * reset; connected slots stay as they are.
     */
    private void hidePanelViews() {
        if (videoCallPanel != null) {
            RoomVideoCallView videoCallView = videoCallPanel.getIndex0();
            if (videoCallView.isWaitingForAnswer()) { //正在等待接受邀请主动取消
                videoCallView.endCall(false);
            } else if (videoCallView.isConnecting()) {
                videoCallView.reset();
            }
            videoCallView = videoCallPanel.getIndex1();
            if (videoCallView.isWaitingForAnswer()) {
                videoCallView.endCall(false);
            } else if (videoCallView.isConnecting()) {
                videoCallView.reset();
            }
            dismissInfoDialog();
            notifyCallLayout();
        }
    }

    //保证所有连麦全部断开
    private void resetCallers() {
        // Uids are collected first and removed afterwards, because removing inside the loop would
        // shift the keyAt positions and skip entries. Each caller gets subtype 9 with disconnect
        // type 1 and message 34.
        hidePanelViews();
        if (callers != null && callers.size() > 0) {
            List<String> uids = new ArrayList<>();
            for (int i = 0; i < callers.size(); i++) {
                String uid = String.valueOf(callers.keyAt(i));
                PILiveCallModel replaceModel = new PILiveCallModel.Builder().setSubtype(9).setDisconnectType(1).setToUid(uid).build();
                startCall(replaceModel);
                sendMessageWithObj(34, uid);
                uids.add(uid);
            }
            for (String uid : uids) {
                removeCaller(uid);
            }
        }
    }

    //重置已连接的窗口
    private void clearEndedCalls() {
        // Only connected slots are reset; waiting or connecting slots are kept.
        if (videoCallPanel != null) {
            RoomVideoCallView videoCallView = videoCallPanel.getIndex0();
            if (videoCallView.isConnected()) {
                videoCallView.reset();
            }
            videoCallView = videoCallPanel.getIndex1();
            if (videoCallView.isConnected()) {
                videoCallView.reset();
            }
            notifyCallLayout();
        }
    }

}
