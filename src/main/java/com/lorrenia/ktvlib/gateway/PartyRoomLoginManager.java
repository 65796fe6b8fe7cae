/*
 * Manages one party room's link to its gateway socket. connect waits for GatewaySetup.prepare,
 * then connectGateway reads the room's ping intervals, host and port, and starts a ClientManager
 * with this object as its connection listener. After that, socket callbacks drive the work:
 * onLoginStart sets the session token, onLoginSuccess subscribes to stream info, and onLoginFailed
 * and onLogout share retryCount, with onLogout refetching the address and reconnecting until
 * maxRetryCount. joinKtvRoom stores the token that heartbeats need and starts the user heartbeat.
 * Outcomes reach the caller as ItemListener.onItemChanged codes, and logout stops the heartbeat,
 * cancels pending requests and schedules the gateway logout.
 */
package com.lorrenia.ktvlib.gateway;

import android.os.Message;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.gateway.ClientManager;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.g.socket.PacketListener;
import com.lorrenia.framework.g.socket.SocketStateListener;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.bean.KTVGatewayBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.callback.ItemListener;
import com.lorrenia.ktvlib.exception.KtvBaseModel;
import com.lorrenia.ktvlib.exception.KtvException;
import com.lorrenia.ktvlib.exception.PartyGatewayManager;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.log.AppLogger;
import com.lorrenia.quasato.general.setup.GatewaySetup;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.smgateway.bean.response.HeartbeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.KtvRoomRequest;
import com.lorrenia.quasato.online.smgateway.request2.HeartbeatRequest;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.disposables.CompositeDisposable;

public class PartyRoomLoginManager implements SocketStateListener {
    private RoomBean room;
    public String token;
    // 当前room所在的gateway蛇神
    private ClientManager connection;
    /**
     * Kept so that each reconnect through connectGateway attaches the same packet listener to the
     * new client.
     */
    private PacketListener messageListener;
    /**
     * Holds at most one heartbeat: startHeartbeat replaces it, startQueueHeartbeat reuses it, and
     * null means none is running.
     */
    private HeartbeatRequest heartbeat = null;
    // 心跳设置
    private int userPingInterval = 20;
    /**
     * These are defaults that connectGateway overwrites from the room, falling back to the same
     * values when the room gives 0; pingInterval becomes the client's timeout.
     */
    private int queuePingInterval = 10;
    private int pingInterval = 10;
    // 是否已登陆
    private boolean loggedIn = false;
    // 重连次数
    private int retryCount = 0;
    /**
     * Shared by onLoginFailed and onLogout: once retryCount reaches this value, errors are
     * reported to the listener instead of staying silent.
     */
    private int maxRetryCount = 3;

    /**
     * Holds the request subscriptions so that logout can cancel every pending one with a single
     * clear call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private ItemListener gatewayListener;

    /**
     * Stores the room and listener only; no socket work starts until connect is called.
     */
    public PartyRoomLoginManager(RoomBean room, ItemListener gatewayListener) {
        this.room = room;
        this.gatewayListener = gatewayListener;
    }

    /**
     * The socket opens only after gateway setup succeeds; a setup error is reported as 700002 with
     * its message, or an empty string when there is none.
     */
    public void connect(PacketListener messageListener) {
        this.messageListener = messageListener;
        GatewaySetup.prepare().subscribe(
                response -> connectGateway(),
                throwable -> {
                    if (gatewayListener != null) {
                        gatewayListener.onItemChanged(700002, throwable != null ? throwable.getMessage() : "");
                    }
                }
        );
    }

    private RoomBean getRoom() {
        return room;
    }

    // 连接PartyGateway
    private void connectGateway() {

        // A room value of 0 means unset and falls back to the default; for example, pingInterval 0
        // gives 10, while 15 stays 15.
        pingInterval = getRoom().pingInterval == 0 ? 10 : getRoom().pingInterval;
        userPingInterval = getRoom().roomUserPingInterval == 0 ? 20 : getRoom().roomUserPingInterval;
        queuePingInterval = getRoom().roomQueuePingInterval == 0 ? 10 : getRoom().roomQueuePingInterval;
        // Runs on every connect and reconnect, so the KtvRoomRequest token is cleared before each
        // new client starts.
        KtvRoomRequest.getInstance().clearToken();
        // 连上蛇神socket的逻辑
        String address = null;
        // -1 marks that no port is known; together with an empty host it routes to the 700003
        // report below.
        int port = -1;
        if (getRoom().gateway != null) {
            address = getRoom().gateway.host;
            port = getRoom().gateway.port;
        }
        if (!TextUtils.isEmpty(address) && -1 != port) {
            try {
                // Listeners are set before start so that the new client's login callbacks reach
                // this object; any exception while creating or starting the client is reported as
                // 700004.
                connection = PartyGatewayManager.getInstance().createGatewayClient(address, port);
                connection.setTimeoutSeconds(pingInterval);
                connection.setConnectionListener(this);
                connection.setMessageListener(messageListener);
                connection.start();
            } catch (Exception e) {
                if (gatewayListener != null) {
                    gatewayListener.onItemChanged(700004, e != null ? e.getMessage() : "");
                }
            }
        } else {
            //给出提示 蛇神地址错误
            if (gatewayListener != null) {
                String msgObj = "host ip error, address=" + address + ",port=" + port;
                gatewayListener.onItemChanged(700003, msgObj);
            }
        }
    }

    /**
     * Local teardown comes first: the heartbeat stops, pending subscriptions are cancelled and
     * listeners are detached, so late socket events no longer reach this manager or the packet
     * listener.
     */
    public void logout() {
        try {
            stopHeartbeat();
            disposables.clear();
            if (connection != null) {
                connection.setConnectionListener(null);
                connection.setMessageListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The gateway logout is scheduled only when getRoomState completes; on error the failure
        // is only logged and connection keeps its client.
        PartyGatewayManager.getInstance().getRoomState().subscribe(response -> {
        }, throwable -> LogUtils2.error("PartyRoomLoginManage", throwable.getMessage()), () -> {
            try {
                AppLogger.log("PartyRoomLoginManage", "gateway logout by leave room");
                Gateway.scheduleLogout(connection);
                connection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called from onLogout while retries remain; its disposable is added so that logout can cancel
     * the fetch.
     */
    private void fetchGatewayAddress() {
        ApiObserver<KTVGatewayBean> apiObserver = new ApiObserver<KTVGatewayBean>() {
            @Override
            public void onSuccess(KTVGatewayBean ktvGateway) {
                // A null response clears the gateway, so the following connectGateway reports
                // 700003 instead of reusing the old host.
                getRoom().gateway = ktvGateway == null ? null : ktvGateway.gateway;
            }

            @Override
            public void onFinish() {
                LogUtils2.debug("PartyRoomLoginManage", "getKTVGateway times: " + retryCount);
                // Reconnects with whatever gateway the room now holds, so a new address takes
                // effect only if onSuccess ran before this.
                connectGateway();

            }

            @Override
            public void onFailure(int code, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        };
        HttpClient.KtvApiClient.getApi()
                .getKTVGateway(getRoom().id)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(apiObserver);
        disposables.add(apiObserver.getDisposable());
    }


    /**
     * 开始心跳（非排麦）
     */
    public void startHeartbeat() {
        // Stopping first keeps a single heartbeat; the new one starts in status 0 at
        // userPingInterval (20 unless the room sets another value).
        stopHeartbeat();
        heartbeat = createHeartbeat(0);
        heartbeat.start(userPingInterval);
    }

    /**
     * 停止心跳
     */
    public void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }
    }

    /**
     * 刷新心跳
     */
    public void refreshHeartbeat() {
        // Switches an existing heartbeat back to status 0 and restarts it at userPingInterval;
        // does nothing when none is running.
        if (heartbeat != null) {
            heartbeat.updateRoomMemberStatus(0);
            heartbeat.start(userPingInterval);
        }
    }

    /**
     * 当前用户心跳对象
     *
     * @param status 心跳包的Status
     * @return 心跳对象
     */
    private HeartbeatRequest createHeartbeat(int status) {
        // The connection and token are captured here, so token must be set before the heartbeat is
        // created, as joinKtvRoom does.
        HeartbeatRequest roomHeartbeat = new HeartbeatRequest(connection, token, 0, status);
        // Each result goes to the listener: 700013 with the response on success, 700014 with the
        // return code on failure.
        roomHeartbeat.setHeartbeatListener(new GatewayResponseCallback<HeartbeatRes>(queuePingInterval) {
            @Override
            public void onSuccess(HeartbeatRes heartbeatRes) {
                LogUtils2.debug("PartyRoomLoginManage", "RoomHeartbeat---onSuccess");
                if (gatewayListener == null) {
                    return;
                }
                gatewayListener.onItemChanged(700013, heartbeatRes);
            }

            @Override
            public void onFailure(int retCode, String msg) {
                LogUtils2.debug("PartyRoomLoginManage", "RoomHeartbeat---onFailed");
                if (gatewayListener == null) {
                    return;
                }
                gatewayListener.onItemChanged(700014, retCode);
            }
        });
        return roomHeartbeat;
    }

    /**
     * 开始排麦心跳（排麦时）
     */
    public void startQueueHeartbeat() {
        // Reuses a running heartbeat by switching it to status 1, or creates one in status 1, then
        // restarts it at queuePingInterval (10 unless the room sets another value).
        if (heartbeat == null) {
            heartbeat = createHeartbeat(1);
        } else {
            heartbeat.updateRoomMemberStatus(1);
        }
        heartbeat.start(queuePingInterval);
    }

    @Override
    public void onLoginStart() {
        LogUtils2.debug("PartyRoomLoginManage", "onLoginStart");
        AppLogger.log("PartyRoomLoginManage", " onLoginStart");
        // 每次登录时重新设置 token
        if (connection != null) {
            // Reads the session token on each login attempt, so a reconnect sends the current
            // token rather than the one from the first login.
            connection.setToken(LiveSdk.getSessionToken());
        }
    }

    @Override
    public void onLoginSuccess() {
        loggedIn = true;
        // The user info cache is reset and its periodic check restarted on every successful login,
        // including after reconnects.
        UserInfoCache.getInstance().reset();
        UserInfoCache.getInstance().startPeriodicCheck();
        subscribeStreamInfo();
    }

    @Override
    public void onLoginFailed(int statusCode, String statusMsg) {
        // retryCount is shared with onLogout and nothing here resets it, so both kinds of
        // error count toward maxRetryCount. With 3, the first two errors stay silent and every
        // error from the third on reports 700005.
        retryCount++;
        if (retryCount >= maxRetryCount) {
            String msgObj = "login_failed_status_" + statusCode + " ,_msg_" + statusMsg + " ,_retryCnt_" + retryCount;
            if (gatewayListener != null) {
                gatewayListener.onItemChanged(700005, msgObj);
            }
        }
    }

    @Override
    public void onLogout(int errorCode, String errorMsg) {
        // The text is built before retryCount is incremented, so its _retryCnt_ shows the count
        // from before this logout.
        String msgObj = "dis_connect_network_logout_status_" + errorCode + ", _msg_" + errorMsg + ", _retryCnt_" + retryCount;
        // The heartbeat is bound to the old connection, so it stops on every logout, and nothing
        // here restarts it.
        stopHeartbeat();
        Message sendMsg = new Message();
        sendMsg.what = errorCode;
        sendMsg.obj = msgObj;
        // Without network no retry is counted and the caller gets 700006. With network and
        // retryCount at 0, the first two logouts refetch the address and reconnect, and the third
        // reports 700007 and detaches the listeners.
        if (NetworkUtils3.isNetworkConnected(App.INSTANCE)) {
            retryCount++;
            if (retryCount >= maxRetryCount) {
                if (gatewayListener != null) {
                    gatewayListener.onItemChanged(700007, sendMsg);
                }
                try {
                    if (connection != null) {
                        connection.setConnectionListener(null);
                        connection.setMessageListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                fetchGatewayAddress();
            }
        } else {
            if (gatewayListener != null) {
                gatewayListener.onItemChanged(700006, sendMsg);
            }
        }
    }

    private void subscribeStreamInfo() {
        // Each stream info result is forwarded as 700008 and an error as 700009; the disposable
        // lets logout cancel the subscription.
        KtvBaseModel<GetSingerStreamInfoRes> bean = new KtvBaseModel<GetSingerStreamInfoRes>() {
            @Override
            public void onNext(GetSingerStreamInfoRes getSingerStreamInfoRes) {
                if (gatewayListener != null) {
                    gatewayListener.onItemChanged(700008, getSingerStreamInfoRes);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (gatewayListener != null) {
                    gatewayListener.onItemChanged(700009, throwable);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        PartyGatewayManager.getInstance().getRoomInfo(room.id)
                .subscribe(bean);
        disposables.add(bean.getDisposable());
    }

    /**
     * 发送登陆ktv的接口
     */
    public void joinKtvRoom() {
        LogUtils2.debug("PartyRoomLoginManage", "upwardJoinKTVRoom: " + getRoom());
        KtvBaseModel<JoinRoomRes> bean = new KtvBaseModel<JoinRoomRes>() {
            @Override
            public void onNext(JoinRoomRes joinQueueRes) {
                // Order matters: the token is stored before startHeartbeat because createHeartbeat
                // reads it, and the listener hears 700010 only after the heartbeat and sync have
                // started.
                PartyManager.INSTANCE.getPartyInfo().setSongHolder(joinQueueRes);
                token = joinQueueRes.token;
                startHeartbeat();
                //进入房间的时候，启动心跳以及增量同步
                PartyManager.INSTANCE.startSync();
                gatewayListener.onItemChanged(700010, joinQueueRes);
            }

            @Override
            public void onError(Throwable e) {
                String errorMsg = "";
                // Only KtvException carries an error code; every error, with or without a code,
                // reaches the listener as 700012 with the throwable itself.
                if (e instanceof KtvException) {
                    int errCode = ((KtvException) e).errCode;
                    switch (errCode) {
                        case 102002:
                            errorMsg = ResourceUtils.getString(R.string.party_join_failed_room_full);
                            break;
                        case 102004:
                            errorMsg = ResourceUtils.getString(R.string.party_join_failed_no_permission);
                            break;
                        case 102001:
                            errorMsg = ResourceUtils.getString(R.string.party_join_failed_kick_out_7day);
                            break;
                        case 100005:
                            break;
                        default:
                            errorMsg = ResourceUtils.getString(R.string.party_socket_server_login_failed_tip)
                                    + "(" + PartyConstants.ROOM_STATUS_JOIN_FAILED + ")";
                            break;
                    }
                }
                gatewayListener.onItemChanged(700012, e);
            }

            @Override
            public void onComplete() {
            }
        };
        // A missing stage name is sent as an empty string.
        String stageName = UserManager.INSTANCE.getCurrentStageName() != null ? UserManager.INSTANCE.getCurrentStageName() : "";
        PartyGatewayManager.getInstance()
                .enterRoom(getRoom().id, getRoom().getPassword(), stageName)
                .subscribe(bean);
        // Added so that logout cancels a join request that is still pending.
        disposables.add(bean.getDisposable());
    }
}
