/*
 * Keeps a live room's connection to a socket gateway alive: it builds a gateway client from the
 * live model's room address, follows that client's login and logout callbacks, joins the room once
 * logged in, and starts a room heartbeat with the token the join returns. Incoming room traffic
 * goes from the gateway client into a RoomGateway, whose sync callbacks (the inner handler) turn
 * gifts, chats, user lists, kick commands and custom messages into numbered host messages and
 * calls on an optional MessageListener. Connection, login and join progress are mirrored into
 * ConnectionState and, when one is set, into a status view. Disconnect and reconnect both clear
 * the per-connection state first and send a room leave before logging out when a join had
 * succeeded.
 */
package com.lorrenia.livelib.room.delegate;

import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.g.socket.SocketStateListener;
import com.lorrenia.framework.gateway.ClientManager;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.gateway.GatewayInfo;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.bean.LiveRoomIncrExpBean;
import com.lorrenia.livelib.bean.PkNotifyBean;
import com.lorrenia.livelib.model.LiveModelHolder;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.ChatHistory;
import com.lorrenia.livelib.room.LiveChatTester;
import com.lorrenia.livelib.room.LiveRoomLoader;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.utils.ServerTimeSync;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.smgateway.ConnectionState;
import com.lorrenia.quasato.online.smgateway.RoomGateway;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.payload.SubtypeObject;
import com.lorrenia.quasato.online.smgateway.bean.response.HeartbeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;
import com.lorrenia.quasato.online.smgateway.request2.HeartbeatRequest;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.AnchorLevelModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registered in loginGateway as the gateway client's connection listener, so the onLogin*,
 * onLogout callbacks below drive the login, join and retry flow, while handleMessage reacts to
 * host messages that ask for a reconnect, a login or a time sync.
 */
public class LiveGatewayController extends BaseLiveDelegate implements SocketStateListener{
    private final static String TAG = LiveGatewayController.class.getSimpleName();

    /**
     * Set as the gateway client's message listener; it hands decoded room events to
     * messageHandler. A new instance is made on every loginGateway and it is stopped and nulled by
     * resetGatewayState, so it is null before the first login and after any reset.
     */
    private RoomGateway messageClient;
    private GatewayMessageHandler messageHandler;
    /**
     * Heartbeat bound to the room token from the latest successful join; joinRoomSession replaces
     * it, cancelRoomSession stops it and resetGatewayState also releases it.
     */
    private HeartbeatRequest roomSession;
    /**
     * Optional sink for chat-area entries; every call site checks it for null and wraps the call
     * in try/catch, so an exception thrown by the listener is only logged.
     */
    private MessageListener listener;
    /**
     * True until the first successful join after a reset; it is sent in every join_room tracking
     * event and chooses host message 701 (first join) or 702 (rejoin).
     */
    private boolean firstJoin = true;
    private ChatHistory roomCommandHandler;
    private LiveChatTester heartbeatTimer;
    /**
     * Starts at 0 and grows by 60000 each time the unstable-network hint is shown, so the minimum
     * gap between hints widens by a minute per hint.
     */
    private long unstableWarnDelayMs;
    /**
     * Wall-clock time of the last shown unstable-network hint; 0 means none has been shown and
     * skips the throttle check.
     */
    private long lastUnstableWarnTime;
    private View gatewayStatusView;
    /**
     * Incremented on each logout and cleared only by onLoginSuccess, so it counts the drops since
     * the last good login; it is only written to logs.
     */
    private int retryConnectCount;
    /**
     * Number of automatic join retries made since the last successful login, join or reset;
     * joinRoom stops retrying once it reaches 2.
     */
    private int joinRetryCount;
    /**
     * elapsedRealtime taken at login success; both join outcomes report the time since then as
     * cost_time, so a retried join includes the earlier attempts.
     */
    private long joinStartTime;
    /**
     * Cleared by reconnectGateway and set once a scheduled login in reconnectLater has run, so any
     * later reconnectLater call does nothing.
     */
    private boolean reconnectRunning;
    private ClientManager gatewayClient;
    /**
     * Set false at the start of every loginGateway and true only when a join succeeds;
     * disconnectGateway and reconnectGateway use it to decide whether a room leave is sent before
     * logout.
     */
    private boolean loggedIn;

    /**
     * Logs in immediately only when the room is not single-type and a live model exists; otherwise
     * login waits for host message 311 or 404. The user info cache starts its periodic check in
     * every case and is reset in onDestroy.
     */
    public LiveGatewayController(BaseLiveRoomActivity host) {
        super(host);
        if (!isSingleType()) {
            if (getLiveModel() != null) {
                loginGateway();
            }
        }
        UserInfoCache.getInstance().startPeriodicCheck();
    }

    @Override
    public void onDestroy() {
        // Disconnecting first sends the leave and schedules the logout while gatewayClient is
        // still set; the view reference is dropped afterwards so pending state updates skip it.
        disconnectGateway();
        UserInfoCache.getInstance().reset();
        gatewayStatusView = null;
        super.onDestroy();
    }

    /**
     * Clears the per-connection state shared by disconnect and reconnect: stops the message
     * client, detaches this controller and the message client from the gateway client, stops and
     * releases the heartbeat, and resets join bookkeeping so the next successful join counts as a
     * first join. gatewayClient itself is kept because both callers still log it out.
     */
    private void resetGatewayState() {
        if (messageClient != null) {
            messageClient.stop();
        }
        if (gatewayClient != null) {
            // Clearing both listeners stops the old client's later connection callbacks and raw
            // messages from reaching this controller or the stopped message client.
            gatewayClient.setConnectionListener(null);
            gatewayClient.setMessageListener(null);
        }
        messageClient = null;
        messageHandler = null;
        firstJoin = true;
        joinRetryCount = 0;
        // cancelRoomSession only stops the heartbeat; the release below frees it, and the object
        // stays in roomSession until the next join replaces it.
        cancelRoomSession();
        if (roomSession != null) {
            roomSession.release();
        }
        ConnectionState.INSTANCE.reset();
    }

    /**
     * Full teardown, used by onDestroy and when a system command of type 1 targets the current
     * user. Timers stop and state resets first; then, if a join had succeeded, the room leave goes
     * out and the logout is scheduled from its callback on both success and failure, otherwise the
     * logout is scheduled at once. gatewayClient is nulled right after it is handed to
     * Gateway.scheduleLogout.
     */
    public void disconnectGateway() {
        stopTimers();
        resetGatewayState();
        if (loggedIn) {
            LiveMessageSender.getInstance().sendRoomLeave(new GatewayResponseCallback<SMGatewayResponse>(2) {
                @Override
                public void onFailure(int retCode, String msg) {
                    // A failed leave is reported, but teardown then continues exactly as on
                    // success.
                    reportLiveError("104002003", String.valueOf(retCode), msg);
                    Gateway.scheduleLogout(gatewayClient);
                    gatewayClient = null;
                }

                @Override
                public void onSuccess(SMGatewayResponse result) {
                    Gateway.scheduleLogout(gatewayClient);
                    gatewayClient = null;
                }
            });
        } else {
            Gateway.scheduleLogout(gatewayClient);
            gatewayClient = null;
        }
    }

    /**
     * Runs on host message 7. When a join had succeeded it sends a room leave and logs in again
     * through reconnectLater from the leave callback or from a 1100 ms timer; otherwise it logs
     * the old client out and logs in again synchronously, with no leave request.
     */
    public void reconnectGateway() {
        resetGatewayState();
        if (loggedIn) {
            // Cleared before the leave is sent so that the first reconnectLater after this point
            // is allowed to schedule a login.
            reconnectRunning = false;
            LiveMessageSender.getInstance().sendRoomLeave(new GatewayResponseCallback<SMGatewayResponse>(1) {
                @Override
                public void onFailure(int retCode, String msg) {
                    reportLiveError("104002003", String.valueOf(retCode), msg);
                    reconnectLater();
                }

                @Override
                public void onSuccess(SMGatewayResponse result) {
                    reconnectLater();
                }
            });
            // Fallback so that a leave reply that never arrives does not stall the reconnect; if
            // the callback's login has already run, reconnectRunning is set and this call is
            // skipped, and the reverse holds as well.
            AndroidSchedulers.mainThread().scheduleDirect(() -> reconnectLater(), 1100, TimeUnit.MILLISECONDS);
        } else {
            Gateway.logout(gatewayClient);
            loginGateway();
        }
    }

    /**
     * Posts the logout of the current gatewayClient and a new login to the main thread, then sets
     * reconnectRunning; the check happens when the call is made, not when the posted task runs.
     */
    private void reconnectLater() {
        if (!reconnectRunning) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                Gateway.logout(gatewayClient);
                loginGateway();
                reconnectRunning = true;
            });
        }
    }

    /**
     * Builds a fresh RoomGateway, handler and gateway client on every call, so nothing from an
     * earlier connection is reused. room_addr is expected as "host:port"; with no colon, addrs has
     * one element and reading addrs[1] throws inside the try below, which reports the error
     * instead of starting a client. The client gets a 2 in its info timeout and 10 via
     * setTimeoutSeconds.
     */
    private void loginGateway() {
        LogUtils2.debug(TAG, "loginGatewayClient");
        if (getLiveModel() != null) {
            loggedIn = false;
            messageClient = new RoomGateway(1);
            messageHandler = new GatewayMessageHandler();
            messageClient.setSyncCallback(messageHandler);
            // split(":") on "host:port" gives two parts, host in addrs[0] and port text in
            // addrs[1].
            String[] addrs = getLiveModel().room_addr.split(":");
            try {
                GatewayInfo mGatewayInfo = new GatewayInfo.Builder()
                        .setHost(addrs[0])
                        .setPort(UriExtKt.toIntOrZero(addrs[1]))
                        .setUid(UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId()))
                        .setToken(LiveSdk.getSessionToken())
                        .setTimeout(2)
                        .build();
                Gateway.setDebug(false);
                // gatewayClient is also passed to the heartbeat, the leave paths and Gateway
                // logout; connection callbacks come to this controller and raw messages go to
                // messageClient.
                gatewayClient = Gateway.createClient(mGatewayInfo);
                gatewayClient.setConnectionListener(this);
                gatewayClient.setMessageListener(messageClient);
                gatewayClient.setTimeoutSeconds(10);
                gatewayClient.start();
            } catch (Exception e1) {
                e1.printStackTrace();
                reportLiveError("104002001", String.valueOf(1), e1.getMessage());
            }
        }
    }

    /**
     * Pushes the current session token into the client at each login attempt, so a retry uses the
     * value LiveSdk returns at that moment rather than the one fixed when GatewayInfo was built.
     */
    @Override
    public void onLoginStart() {
        if (gatewayClient != null) {
            gatewayClient.setToken(LiveSdk.getSessionToken());
        }
        // Connected but not yet logged in: the status view shows the connected drawable and stays
        // visible.
        updateGatewayState(true, false, false);
    }

    /**
     * Clears the drop counter and starts the join timer before joining, so cost_time measures from
     * this login to the join result.
     */
    @Override
    public void onLoginSuccess() {
        retryConnectCount = 0;
        joinStartTime = SystemClock.elapsedRealtime();
        updateGatewayState(true, true, false);
        joinRoom();
    }

    /**
     * Only logs and reports the failure; it changes no fields and schedules nothing, so state
     * stays as onLoginStart left it.
     */
    @Override
    public void onLoginFailed(int status, String msg) {
        LogUtils2.debug(TAG, "onLoginFailed() called with: status = [" + status + "]" + ", msg = [" + msg + "]" + ", retryConnectCnt = " + retryConnectCount);
        AppLogger.debug(TAG, " onLoginFailed() called with: status = [" + status + "]" + ", msg = [" + msg + "]" + ", retryConnectCnt = " + retryConnectCount);
        String retCode = String.valueOf(status);
        reportLiveError("104002001", retCode, msg);
    }

    /**
     * Marks the connection as down, stops the heartbeat and message client, and resets join
     * retries so the next login can retry joins again. Status 1, 2 and 3 are reported under
     * separate error codes and any other status is not reported; host message 703 is posted for
     * every logout.
     */
    @Override
    public void onLogout(int status, String msg) {
        LogUtils2.debug(TAG, " onLogout() called with: status = [" + status + "]" + ", msg = [" + msg + "]" + ", retryConnectCnt = " + retryConnectCount);
        AppLogger.debug(TAG, " onLogout() called with: status = [" + status + "]" + ", msg = [" + msg + "]" + ", retryConnectCnt = " + retryConnectCount);

        updateGatewayState(false, false, false);
        cancelRoomSession();
        if (messageClient != null) {
            messageClient.stop();
        }
        retryConnectCount++;
        joinRetryCount = 0;
        String retCode = String.valueOf(status);
        switch (status) {
            case 1:
                reportLiveError("104002007", retCode, msg);
                break;
            case 2:
                reportLiveError("104002008", retCode, msg);
                break;
            case 3:
                reportLiveError("104002016", retCode, msg);
                break;
        }
        sendEmptyMessage(703);
    }

    /**
     * Fire-and-forget: both callback methods are empty, so the outcome is neither reported nor
     * retried.
     */
    public void sendAnchorStatus(int anchorStatus) {
        LiveMessageSender.getInstance().sendAnchorStatus(new GatewayResponseCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse result) {}
            @Override
            public void onFailure(int retCode, String msg) {}
        }, anchorStatus);
    }

    /**
     * tinyContent carries the anchor status as an integer. Statuses 0 and 1 show a toast only to
     * users who are not the room creator, posted to the main thread through AndroidSchedulers;
     * status 2 shows the throttled unstable-network hint in the chat area; other values do
     * nothing.
     */
    private void handleRoomStatusCommand(RoomMessageCommand roomMessageCommand) {
        if (!TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
            int anchorStatus = Integer.parseInt(roomMessageCommand.tinyContent);
            switch (anchorStatus) {
                case 0:
                    if (getLiveModel() != null && !UserManager.INSTANCE.isCurrentUser(getLiveModel().creator.getUid())) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtilsKt.show(ResourceUtils.getString(R.string.live_room_host_leave)));
                    }
                    break;
                case 1:
                    if (getLiveModel() != null && !UserManager.INSTANCE.isCurrentUser(getLiveModel().creator.getUid())) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtilsKt.show(ResourceUtils.getString(R.string.live_room_host_back)));
                    }
                    break;
                case 2:
                    // Throttle the unstable-network hint; each shown hint widens the interval by a minute.
                    if (0L != lastUnstableWarnTime) {
                        long intervalTime = System.currentTimeMillis() - lastUnstableWarnTime;
                        // Example: a hint shown at time T sets the delay to 60000; a status 2 at
                        // T+30 s is dropped; one at T+70 s is shown and raises the delay to
                        // 120000, so the next needs a 120 s gap.
                        if (intervalTime < unstableWarnDelayMs) {
                            return;
                        }
                    }
                    lastUnstableWarnTime = System.currentTimeMillis();
                    unstableWarnDelayMs += 60000L;
                    String tips;
                    // The command's sender is compared with the current user so the anchor whose
                    // network is unstable gets its own wording while viewers get the general hint.
                    if (roomMessageCommand.fromUid == StringUtils.parseLong(UserManager.INSTANCE.getCurrentUserId())) {
                        tips = ResourceUtils.getString(R.string.live_network_becomes_unstable_anchor);
                    } else {
                        tips = ResourceUtils.getString(R.string.live_network_becomes_unstable);
                    }
                    if (listener != null) {
                        try {
                            listener.onMessage(106, tips);
                        } catch (Exception e1) {
                            LogUtils2.error(TAG, "MSG_ROOM_CHAT_COMMON type add queue error!");
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Codes 311 and 404 call loginGateway directly, without the reset or logout that
     * reconnectGateway does first; any code not listed is ignored.
     */
    @Override
    public void handleMessage(BaseDelegate host, Message msg) {
        switch (msg.what) {
            case 7:
                reconnectGateway();
                break;
            case 76:
                ServerTimeSync.syncServerTime();
                break;
            case 311:
            case 404:
                loginGateway();
                break;
        }
    }

    /**
     * Sends the join with the live id and the stage name, or an empty name when none is set. Both
     * outcomes send a join_room tracking event. Three retCodes end the attempt and post host
     * messages; every other failure is reported by code and retried after 2 s, at most twice per
     * login.
     */
    private void joinRoom() {
        String stageName = "";
        if (UserManager.INSTANCE.getCurrentStageName() != null) {
            stageName = UserManager.INSTANCE.getCurrentStageName();
        }
        LiveMessageSender.getInstance().joinRoom(getLiveId(), "", stageName, new GatewayResponseCallback<JoinRoomRes>() {
            @Override
            public void onFailure(int retCode, String msg) {
                Map<String, Object> params = new HashMap<>();
                params.put("reason", String.format("retcode[%d], msg[%s]", retCode, msg));
                params.put("first_join", firstJoin);
                params.put("cost_time", SystemClock.elapsedRealtime() - joinStartTime);
                trackEvent("join_room", params);

                // These three retCodes are never retried; each posts 310 and then its own
                // follow-up message.
                if (retCode == 102001) {
                    sendEmptyMessage(310);
                    sendEmptyMessage(12);
                } else if (retCode == 102008) {
                    reportLiveError("104002006", String.valueOf(retCode), msg);
                    sendEmptyMessage(310);
                    sendMessageWithArg1(401, 10030101);
                } else if (retCode == 102002) {
                    reportLiveError("104002012", String.valueOf(retCode), msg);
                    sendEmptyMessage(310);
                    sendMessageWithArg1(401, 10030103);
                } else {
                    switch (retCode) {
                        case -3:
                            reportLiveError("104002009", String.valueOf(retCode), msg);
                            break;
                        case -2:
                            reportLiveError("104002010", String.valueOf(retCode), msg);
                            break;
                        case -1:
                            reportLiveError("104002011", String.valueOf(retCode), msg);
                            break;
                        default:
                            reportLiveError("104002002", String.valueOf(retCode), msg);
                            break;
                    }
                    // Example: the first failure raises the count from 0 to 1 and retries, the
                    // second from 1 to 2 and retries, the third finds 2 and stops, so at most
                    // three join attempts follow one login.
                    if (joinRetryCount < 2) {
                        joinRetryCount++;
                        AndroidSchedulers.mainThread().scheduleDirect(() -> joinRoom(), 2, TimeUnit.SECONDS);
                    }
                }
                // After any failure the state reads logged in but not joined, so the status view
                // stays visible with the login-success drawable.
                updateGatewayState(true, true, false);
            }

            @Override
            public void onSuccess(JoinRoomRes result) {
                // From here on, disconnect and reconnect send a room leave before logging out.
                loggedIn = true;
                Map<String, Object> params = new HashMap<>();
                params.put("first_join", firstJoin);
                params.put("cost_time", SystemClock.elapsedRealtime() - joinStartTime);
                trackEvent("join_room", params);

                // The heartbeat starts with the room token from this reply and replaces any
                // earlier one.
                joinRoomSession(result.token);
                sendMessageWithObj(15, result.starlight);
                updateGatewayState(true, true, true);
                // The message client receives room id, room mode, broadcaster id and source before
                // start() is called on it.
                messageClient.setRoomId(getLiveId());
                messageClient.setRoomMode(result.roomMode);
                // Host message 22 is posted only when the room mode is 1 and the live type is 1;
                // message 23 carries the room mode in every case.
                if (1 == result.roomMode && getLiveType() == 1) {
                    sendEmptyMessage(22);
                }
                sendMessageWithArg1(23, result.roomMode);

                messageClient.setBroadcasterId(getBroadcasterId());
                messageClient.setSource(host.getSourceName());
                messageClient.start();

                // The current user's own entry is added to the chat area only while the live is
                // running, when the server returned userInfo and the user is not anonymous.
                if (listener != null && isLiveRunning() &&
                        result.userInfo != null &&
                        !UserManager.INSTANCE.isAnonymous()) {
                    try {
                        List<UserInfo> userList = new ArrayList<>();
                        userList.add(result.userInfo);
                        listener.onMessage(2, userList, getLiveModel().live_id, getLiveModel().creator.getUid());
                    } catch (Exception e1) {
                        LogUtils2.error(TAG, "JoinRoom success add self enter message error!");
                    }
                }

                sendEmptyMessage(207);
                ServerTimeSync.syncServerTime();

                // firstJoin is read before it is cleared below, so only the first success after a
                // reset posts 701 and later successes post 702.
                if (!firstJoin) {
                    sendEmptyMessage(702);
                } else {
                    sendEmptyMessage(701);
                }
                firstJoin = false;
                joinRetryCount = 0;
            }
        });

    }

    /**
     * Stops any running heartbeat and starts a new one on the current gateway client with the
     * given token, started with 20. Success replies are ignored; failures are reported under one
     * code for -3, one for -2 and a shared code for all others, without retrying or reconnecting.
     */
    private void joinRoomSession(String roomToken) {
        cancelRoomSession();
        roomSession = new HeartbeatRequest(gatewayClient, roomToken, 1, 0);
        roomSession.setHeartbeatListener(new GatewayResponseCallback<HeartbeatRes>() {
            @Override
            public void onSuccess(HeartbeatRes result) {}

            @Override
            public void onFailure(int retCode, String msg) {
                switch (retCode) {
                    case -3:
                        reportLiveError("104002013", String.valueOf(retCode), msg);
                        break;
                    case -2:
                        reportLiveError("104002014", String.valueOf(retCode), msg);
                        break;
                    default:
                        reportLiveError("104002015", String.valueOf(retCode), msg);
                        break;
                }
            }
        });
        roomSession.start(20);
    }

    /**
     * Stops the heartbeat without releasing or nulling it, so resetGatewayState can still release
     * the same object afterwards.
     */
    private void cancelRoomSession() {
        if (roomSession != null) {
            roomSession.stop();
        }
    }

    /**
     * Returns 0 when no live model is loaded; the join request and the message client's room id
     * both use this value.
     */
    protected long getLiveId() {
        return getLiveModel() != null ? getLiveModel().live_id : 0L;
    }

    /**
     * Receives decoded room events from messageClient. Each override that calls super does so
     * first, then usually drops events sent by the current user and forwards the rest as numbered
     * host messages and listener entries, reading the outer controller's fields.
     */
    private class GatewayMessageHandler extends RoomGateway.RoomSyncCallback {

        @Override
        public void onProp(IncrSyncRoomProp propMsg) {
            super.onProp(propMsg);
            // Props sent by the current user are skipped entirely.
            if (propMsg.getFromUid() != StringUtils.parseLong(UserManager.INSTANCE.getCurrentUserId())) {
                // Host message 204 is sent only when lucky box info is present with a nonzero box
                // id.
                if (propMsg.getLuckyBoxInfo() != null && propMsg.getLuckyBoxInfo().getBoxId() != 0) {
                    sendMessageWithObj(204, propMsg.getPlayGift());
                }
                if (listener != null && isLiveRunning()) {
                    try {
                        listener.onMessage(105, propMsg.getPlayGift(), getLiveModel().creator.getNickName());
                    } catch (Exception e1) {
                        LogUtils2.error(TAG, "MSG_ROOM_CHAT_GIFT_HINT type add queue error!");
                    }
                }
            }
        }

        @Override
        public void onUserList(List<UserInfo> userList) {
            sendMessageWithObj(86, userList);
        }

        /**
         * Gifts from other users go to host messages 204, 13 and 80 and to the chat area. Star and
         * gift counters are updated for every gift with a gift definition, the current user's
         * included. Example: count 3 of a gift with starlight 10 adds 30 to the pay count when its
         * gold is above 0, else to the free count.
         */
        @Override
        public void onGift(IncrSyncRoomGift giftMsg) {
            super.onGift(giftMsg);
            LogUtils2.info(TAG, "fromUser=" + JsonUtils.toJson(giftMsg.fromUser) + "; toUser=" + JsonUtils.toJson(giftMsg.toUser));
            if (giftMsg.fromUser.uid != StringUtils.parseLong(UserManager.INSTANCE.getCurrentUserId())) {
                sendMessageWithObj(204, giftMsg.playGift);
                sendMessageWithObj(13, giftMsg.playGift);
                sendMessageWithObj(80, giftMsg.fromUser);
                if (listener != null && isLiveRunning()) {
                    try {
                        listener.onMessage(105, giftMsg.playGift, getLiveModel().creator.getNickName());
                    } catch (Exception e1) {
                        LogUtils2.error(TAG, "MSG_ROOM_CHAT_GIFT_HINT type add queue error!");
                    }
                }
            }
            if (giftMsg.playGift != null && giftMsg.playGift.gift != null) {
                if (giftMsg.playGift.gift.gold > 0) {
                    getLiveModel().updatePayStarCount(giftMsg.playGift.count * giftMsg.playGift.gift.starlight);
                } else {
                    getLiveModel().updateFreeStarCount(giftMsg.playGift.count * giftMsg.playGift.gift.starlight);
                }
                getLiveModel().updateGiftCount();
            }
        }

        /**
         * Host message 2 is sent only inside the same guard as the listener, so nothing is posted
         * while the live is not running or no listener is set; the trailing true marks this call
         * apart from the self-entry call made after a join.
         */
        @Override
        public void onUsersUpdated(List<UserInfo> userList) {
            LogUtils2.info(TAG, "onUsersEnter userList=" + userList);
            if (listener != null && isLiveRunning()) {
                try {
                    sendMessageWithObj(2, userList);
                    listener.onMessage(2, userList, getLiveModel().live_id, getLiveModel().creator.getUid(), true);
                } catch (Exception e1) {
                    LogUtils2.error(TAG, "MSG_ROOM_USER_ENTER type add queue error!");
                }
            }
        }

        @Override
        public void onUsersChanged(List<UserInfo> userList) {
            sendMessageWithObj(19, userList);
            LogUtils2.info(TAG, "onUsersRoleChange userList=" + userList);
        }

        /**
         * In room mode 0 a positive total is lowered by one before reporting, e.g. 5 becomes 4
         * while 0 stays 0. The count goes as arg1 and the list as obj of host message 10, and the
         * list is also stored in LiveSession.
         */
        @Override
        public void onUserListWithCount(List<UserInfo> userList, int totalCount) {
            LogUtils2.info(TAG, "onUsersUpdateComplete userList=" + userList);
            if (messageClient.getRoomMode() == 0 && totalCount > 0) {
                --totalCount;
            }
            sendMessageFull(10, totalCount, 0, userList);
            LiveSession.getInstance().setUserInfoList(userList);
        }

        /**
         * A type 1 command aimed at the current user posts host message 16 and then tears the
         * connection down fully; type 2 and all other types do nothing here.
         */
        @Override
        protected void onSystemCommand(SystemCommand systemCommand) {
            super.onSystemCommand(systemCommand);
            if (systemCommand.type == 1 &&
                    systemCommand.uid == UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId())) {
                sendEmptyMessage(16);
                disconnectGateway();
            } else if (systemCommand.type == 2) {

            }
        }

        @Override
        protected void onEnterMessage(RoomMessageCommand roomMessageCommand) {
            LogUtils2.info(TAG, "onRoomPowerInfoCommand roomMessageCommand" + roomMessageCommand.toString());
        }

        /**
         * Each chat is pushed to the chat history when one is set, added to the chat area with the
         * current user's id, and counted on the live model. Users whose profile_image is empty are
         * added to the user info cache.
         */
        @Override
        protected void onChatMessage(RoomMessageCommand roomMessageCommand) {
            super.onChatMessage(roomMessageCommand);
            if (roomCommandHandler != null) {
                roomCommandHandler.pushChat(roomMessageCommand);
            }
            if (listener != null) {
                try {
                    String userId = UserManager.INSTANCE.getCurrentUserId();
                    // An empty user id is replaced by "0" so Long.parseLong gets a number; any
                    // other parse failure is caught and logged below.
                    if (TextUtils.isEmpty(userId)) {
                        userId = "0";
                    }
                    long myUid = Long.parseLong(userId);
                    listener.onMessage(102, roomMessageCommand, myUid);
                } catch (Exception e1) {
                    LogUtils2.error(TAG, "MSG_ROOM_CHAT_RECEIVE type add queue error!");
                }
            }
            getLiveModel().updateCommentCount();

            if (roomMessageCommand.userInfo != null && TextUtils.isEmpty(roomMessageCommand.userInfo.profile_image)) {
                UserInfoCache.getInstance().addUser(roomMessageCommand.userInfo);
            }
        }

        @Override
        protected void onNotifyMessage(RoomMessageCommand roomMessageCommand) {
            super.onNotifyMessage(roomMessageCommand);
            // Only notify type 0 posts host message 11; other notify types are handled by super
            // alone.
            if (roomMessageCommand.roomUserNotifyType == 0) {
                sendEmptyMessage(11);
            }
        }

        /**
         * Dispatches on tinyType: 1 exit notice from the broadcaster, 2 anchor status, 3 follow, 4
         * share, 6 call signalling with a JSON subtype, 7 call heartbeat, 8 and 9 forwarded
         * commands, 10 PK notice. Type 5 and values not listed are ignored here.
         */
        @Override
        protected void onKickMessage(RoomMessageCommand roomMessageCommand) {
            super.onKickMessage(roomMessageCommand);
            switch (roomMessageCommand.tinyType) {
                case 1:
                    // Handled only when the sender is not the current user and fromUid equals
                    // getBroadcasterId().
                    if (roomMessageCommand.fromUid != UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId()) &&
                            roomMessageCommand.fromUid == getBroadcasterId()) {
                        // When tinyContent parses to a LiveExitBean, a banned exit posts 402 and
                        // any other posts 704 with code, codeDetail and sysExtra, then returns;
                        // empty content, a null result or a parse exception fall through to 704
                        // with sysExtra alone.
                        if (!TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                            try {
                                LiveExitBean model = JsonUtils.fromJson(roomMessageCommand.tinyContent, LiveExitBean.class);
                                if (model != null) {
                                    if (model.banned) {
                                        sendEmptyMessage(402);
                                    } else {
                                        sendMessageFull(704, model.code, model.codeDetail, roomMessageCommand.sysExtra);
                                    }
                                    return;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        sendMessageWithObj(704, roomMessageCommand.sysExtra);
                    }
                    break;
                case 2:
                    handleRoomStatusCommand(roomMessageCommand);
                    break;
                case 3:
                    if (listener != null && isLiveRunning()) {
                        try {
                            listener.onMessage(104, roomMessageCommand, getLiveModel().creator.getNickName());
                        } catch (Exception e1) {
                            LogUtils2.error(TAG, "MSG_ROOM_CHAT_FOLLOW type add queue error!");
                        }
                    }
                    break;
                case 4:
                    if (listener != null) {
                        try {
                            listener.onMessage(103, roomMessageCommand);
                            sendMessageWithObj(103, roomMessageCommand);
                        } catch (Exception e1) {
                            LogUtils2.error(TAG, "MSG_ROOM_CHAT_SHARE type add queue error!");
                        }
                    }
                    break;
                case 6:
                    // The current user id is compared as text with the sender and with
                    // model.toUid, so commands sent by this user are dropped and most subtypes act
                    // only when addressed to this user.
                    String userId = UserManager.INSTANCE.getCurrentUserId();
                    LogUtils2.verbose(TAG, "all PILiveCallModel=" + roomMessageCommand.toString());
                    LogUtils2.verbose(TAG, "userId=" + userId + "; PILiveCallModel=" + roomMessageCommand.tinyContent);
                    if (!TextUtils.equals(userId, String.valueOf(roomMessageCommand.fromUid))) {
                        PILiveCallModel model = JsonUtils.fromJson(roomMessageCommand.tinyContent, PILiveCallModel.class);
                        if (model != null) {
                            switch (model.subtype) {
                                case 1:
                                    // Subtype 1 is forwarded only on API 18 or newer, and not when
                                    // the stream type is "3T" on an x86 device.
                                    if (TextUtils.equals(userId, model.toUid) &&
                                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        if ((!TextUtils.equals(getLiveModel().stream_type, "3T") || !DeviceUtils.isX86())) {
                                            sendMessageWithObj(25, model);
                                        }
                                    }
                                    break;
                                case 2:
                                case 3:
                                    // Subtypes 2 and 3 are dropped while a PK is active.
                                    if (TextUtils.equals(userId, model.toUid) &&
                                            !LivePKRoleManager.Companion.getInstance().isPkActive()) {
                                        sendMessageWithObj(26, model);
                                    }
                                    break;
                                case 4:
                                case 5:
                                    if (TextUtils.equals(userId, model.toUid)) {
                                        sendMessageWithObj(27, model.callerUid);
                                    }
                                    break;
                                case 6:
                                    if (TextUtils.equals(userId, model.toUid)) {
                                        sendMessageWithObj(28, model);
                                    }
                                    break;
                                // Subtypes 7 and 15 are forwarded to every user, whoever toUid
                                // names.
                                case 7:
                                    sendMessageWithObj(30, model);
                                    break;
                                case 8:
                                    if (!TextUtils.isEmpty(model.callerUid)) {
                                        // callerUid is resolved into the cached UserInfo before
                                        // the model is forwarded; an empty callerUid drops the
                                        // command.
                                        model.userInfo = UserInfoCache.getInstance().getUser(UriExtKt.toLongOrZero(model.callerUid));
                                        sendMessageWithObj(33, model);
                                    }
                                    break;
                                case 9:
                                    if (TextUtils.equals(userId, model.toUid)) {
                                        sendMessageWithArg1AndObj(47, model.disconnectType, model.toUid);
                                    }
                                    break;
                                case 10:
                                    if (!TextUtils.isEmpty(model.callerUid)) {
                                        model.userInfo = UserInfoCache.getInstance().getUser(UriExtKt.toLongOrZero(model.callerUid));
                                        sendMessageWithObj(41, model);
                                    }
                                    break;
                                case 11:
                                    if (TextUtils.equals(userId, model.toUid)) {
                                        sendMessageWithObj(29, model.toUid);
                                    }
                                    break;
                                case 12:
                                    if (TextUtils.equals(userId, model.toUid)) {
                                        sendMessageWithObj(45, model);
                                    }
                                    break;
                                case 13:
                                    if (TextUtils.equals(userId, model.toUid)) {
                                        sendMessageWithObj(46, model.fromUid);
                                    }
                                    break;
                                case 14:
                                    if (TextUtils.equals(userId, model.toUid)) {
                                        sendMessageWithObj(49, model);
                                    }
                                    break;
                                case 15:
                                    sendMessageWithObj(51, model);
                                    break;
                                case 16:
                                    if (TextUtils.equals(userId, model.toUid)) {
                                        sendMessageWithObj(59, model.fromUid);
                                    }
                                    break;
                                case 17:
                                    if (TextUtils.equals(userId, model.toUid)) {
                                        sendMessageWithObj(72, model.fromUid);
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                case 7:
                    LogUtils2.debug(TAG, "LIVE_CALL_HEARTBEAT uid : " + roomMessageCommand.fromUid);
                    sendMessageWithObj(32, roomMessageCommand.fromUid);
                    break;
                case 8:
                    if (roomMessageCommand.fromUid != UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId())) {
                        if (!TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                            sendMessageWithObj(208, roomMessageCommand);
                        }
                    }
                    break;
                case 9:
                    // Subtype 1 is forwarded only in single-type rooms; subtypes 2 and 3 always
                    // are, and the whole command, not the parsed object, is sent.
                    if (!TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                        SubtypeObject commonMessage = JsonUtils.fromJson(roomMessageCommand.tinyContent, SubtypeObject.class);
                        if (commonMessage != null) {
                            switch (commonMessage.subtype) {
                                case 1:
                                    if (isSingleType()) {
                                        sendMessageWithObj(64, roomMessageCommand);
                                    }
                                    break;
                                case 2:
                                    sendMessageWithObj(65, roomMessageCommand);
                                    break;
                                case 3:
                                    sendMessageWithObj(66, roomMessageCommand);
                                    break;
                            }
                        }
                    }
                    break;
                case 10: {
                    if(!TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                        PkNotifyBean pkNotifyBean = JsonUtils.fromJson(roomMessageCommand.tinyContent, PkNotifyBean.class);
                        sendMessageWithObj(74, pkNotifyBean);
                    }
                    break;
                }
            }
        }

        /**
         * Uses host message 15, the same one that carries the starlight value from a join reply,
         * so both sources update the same display.
         */
        @Override
        protected void onStarlightChanged(long starlight) {
            super.onStarlightChanged(starlight);
            sendMessageWithObj(15, starlight);
        }

        @Override
        public void onBarrage(IncrSyncRoomBarrage barrage) {
            super.onBarrage(barrage);
            // Barrages sent by the current user are not forwarded.
            if (barrage.fromUid != UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId())) {
                sendMessageWithObj(205, barrage);
            }
        }

        /**
         * Maps the type string to a local code and handles it by code. "big_gift" keeps code 0 and
         * its raw content goes to host message 206; any unlisted type becomes -1 and is dropped.
         * Guardian become and revoke share one path, as do system danmu and notice.
         */
        @Override
        public void onCustomMessage(String type, String content) {
            super.onCustomMessage(type, content);
            AppLogger.debug(Gateway.TAG, "onCommonMsgReceive: [type]:" + type + " [content]:" + content);
            final int MSG_TYPE_COMMON = 0;
            final int MSG_TYPE_GUARDIAN_BECOME = 1;
            final int MSG_TYPE_GUARDIAN_REVOKED = 2;
            final int MSG_TYPE_ROOM_LEVEL_EXP = 3;// 当前用户房间增加的经验值
            final int MSG_TYPE_ROOM_LEVEL_UPGRADE = 4;
            final int MSG_TYPE_STREAM_TYPE_CHANGE = 5;// 推流线路更改
            final int MSG_TYPE_PK = 6;// PK游戏的通知

            final int SYSTEM_DANMU_MSG = 7; // 系统弹幕
            final int SYSTEM_NOTICE_MSG = 8;

            int msgCode = MSG_TYPE_COMMON;
            switch (type) {
                case "guardian_become":
                    msgCode = MSG_TYPE_GUARDIAN_BECOME;
                    break;
                case "guardian_revoked":
                    msgCode = MSG_TYPE_GUARDIAN_REVOKED;
                    break;
                case "live_room_level_exp":
                    msgCode = MSG_TYPE_ROOM_LEVEL_EXP;
                    break;
                case "live_room_level_upgrade":
                    msgCode = MSG_TYPE_ROOM_LEVEL_UPGRADE;
                    break;
                case "live_stream_type_change":
                    msgCode = MSG_TYPE_STREAM_TYPE_CHANGE;
                    break;
                case "live_room_pk_notify":
                    msgCode = MSG_TYPE_PK;
                    break;
                case "send_html_msg":
                    msgCode = SYSTEM_DANMU_MSG;
                    break;
                case "system_notice_msg":
                    msgCode = SYSTEM_NOTICE_MSG;
                    break;
                case "big_gift":
                    break;
                default:
                    msgCode = -1;
                    break;
            }
            switch (msgCode) {
                case MSG_TYPE_COMMON:
                    sendMessageWithObj(206, content);
                    break;
                case MSG_TYPE_GUARDIAN_BECOME:
                case MSG_TYPE_GUARDIAN_REVOKED:
                    GuardianBean guardianBean = JsonUtils.fromJson(content, GuardianBean.class);
                    sendMessageWithObj(21, guardianBean);
                    // The parsed guardian is both forwarded and stored in LiveSession, for become
                    // and revoke alike.
                    LiveSession.getInstance().setGuardian(guardianBean);
                    break;
                case MSG_TYPE_ROOM_LEVEL_EXP:
                    LiveRoomIncrExpBean incrExpBean = JsonUtils.fromJson(content, LiveRoomIncrExpBean.class);
                    sendMessageWithObj(69, incrExpBean);
                    break;
                case MSG_TYPE_ROOM_LEVEL_UPGRADE:
                    AnchorLevelModel upgData = JsonUtils.fromJson(content, AnchorLevelModel.class);
                    sendMessageWithObj(70, upgData);
                    break;
                case MSG_TYPE_STREAM_TYPE_CHANGE:
                    LiveModel changeLiveModel = JsonUtils.fromJson(content, LiveModel.class);
                    LogUtils2.debug(Gateway.TAG, "live_stream_type_change changeLiveModel: " + changeLiveModel);
                    // In single-type rooms a stream change only posts host message 75; otherwise
                    // the loaded live model may be updated in place.
                    if (!isSingleType()) {
                        // 收到推流类型改变
                        if (changeLiveModel != null && getLiveModel() != null) {
                            LiveModel liveModelForUpdate = getLiveModel();
                            // The incoming model is run through parseLiveModel before the
                            // comparison. The current model is changed in place and posted on
                            // EventBus only when stream_type or creatorPeerInfo differs. The break
                            // above leaves the outer switch without posting.
                            LiveRoomLoader.parseLiveModel(changeLiveModel);
                            if (TextUtils.equals(liveModelForUpdate.stream_type, changeLiveModel.stream_type) &&
                                    TextUtils.equals(liveModelForUpdate.creatorPeerInfo, changeLiveModel.creatorPeerInfo)) {
                                break;
                            }
                            // Only these four fields are copied from the incoming model; the
                            // holder posted below wraps the same loaded model object, not a copy.
                            liveModelForUpdate.call_limit = changeLiveModel.call_limit;
                            liveModelForUpdate.stream_info = changeLiveModel.stream_info;
                            liveModelForUpdate.creatorPeerInfo = changeLiveModel.creatorPeerInfo;
                            liveModelForUpdate.stream_type = changeLiveModel.stream_type;
                            LiveModelHolder holder = new LiveModelHolder(liveModelForUpdate);
                            EventBus.getInstance().post(holder);
                        }

                    } else {
                        sendEmptyMessage(75);
                    }
                    break;
                case MSG_TYPE_PK:
                    PkNotifyBean pkNotifyBean = JsonUtils.fromJson(content, PkNotifyBean.class);
                    // A PK notice that fails to parse to a non-null bean is not forwarded.
                    if (pkNotifyBean != null) {
                        sendMessageWithObj(74, pkNotifyBean);
                    }
                    break;
                case SYSTEM_DANMU_MSG:
                case SYSTEM_NOTICE_MSG:
                    RoomSystemDanMuBean bean = JsonUtils.fromJson(content, RoomSystemDanMuBean.class);
                    sendMessageWithObj(81, bean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null before the first login and after any reset, so callers must check for null.
     */
    public RoomGateway getMessageClient() {
        return messageClient;
    }

    /**
     * ConnectionState is updated at once on the calling thread, while the view is redrawn later on
     * the main thread with the values captured here.
     */
    private void updateGatewayState(boolean connected, boolean loginSuccess, boolean joinSuccess) {
        if (gatewayStatusView != null) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> refreshStatusView(connected, loginSuccess, joinSuccess));
        }
        ConnectionState.INSTANCE.setState(connected, loginSuccess, joinSuccess);
    }

    /**
     * The drawable follows the first false flag: not connected gives the disconnected drawable,
     * connected but not logged in gives the connected drawable, logged in gives the login-success
     * drawable. Example: (true, true, false) shows login-success and stays visible; the view hides
     * only once joined. The null check repeats because onDestroy can clear the view before this
     * posted task runs.
     */
    private void refreshStatusView(boolean connected, boolean loginSuccess, boolean joinSuccess) {
        if (gatewayStatusView != null) {
            int resId;
            if (!connected) {
                resId = R.drawable.shape_live_gateway_state_disconnected;
            } else if (!loginSuccess) {
                resId = R.drawable.shape_live_gateway_state_connected;
            } else {
                resId = R.drawable.shape_live_gateway_state_login_success;
            }
            gatewayStatusView.setBackgroundResource(resId);
            gatewayStatusView.setVisibility(joinSuccess ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Takes effect on the next state update; nothing redraws the view when it is set.
     */
    public void setGatewayStatusView(View gatewayStatusView) {
        this.gatewayStatusView = gatewayStatusView;
    }

    /**
     * The varargs layout depends on type: 102 passes the chat command and the current uid, 2
     * passes a user list, live id and creator uid plus an optional true, 105 passes the gift and
     * the creator nickname, 106 passes the hint text.
     */
    public interface MessageListener {
        void onMessage(int type, Object... obj);
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Called by disconnectGateway before the gateway state is reset; each helper is stopped or
     * closed only when it is non-null.
     */
    public void stopTimers() {
        if (heartbeatTimer != null) {
            heartbeatTimer.stop();
        }
        if (roomCommandHandler != null) {
            roomCommandHandler.close();
        }
    }
}
