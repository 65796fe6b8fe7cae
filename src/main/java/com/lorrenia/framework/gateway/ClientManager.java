/*
 * Manages one gateway connection for the life of a client. The constructor gives the instance a
 * random clientId and subscribes to login and logout events on the shared EventBus that carry that
 * id. It then builds four handler components and a heartbeat sender. start() marks the client
 * running and asks the connector to connect, after which the login events drive the session
 * component, the heartbeat and the connection listener. Outgoing bytes reach the sender component
 * through send or sendWithCallback, incoming packets are posted to the main thread by
 * dispatchMessage, and logout() releases everything in a fixed order.
 */
package com.lorrenia.framework.gateway;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrenia.framework.gateway.config.GatewayConfig;
import com.lorrenia.framework.g.connection.GatewaySocketHandler;
import com.lorrenia.framework.g.connection.LoginTimeoutHandler;
import com.lorrenia.framework.g.connection.ReconnectHandler;
import com.lorrenia.framework.g.connection.SocketHandler;
import com.lorrenia.framework.gateway.event.LoginFailEvent;
import com.lorrenia.framework.gateway.event.LoginStartEvent;
import com.lorrenia.framework.gateway.event.LoginSuccessEvent;
import com.lorrenia.framework.gateway.event.LogoutEvent2;
import com.lorrenia.framework.gateway.heartbeat.DefaultHeartbeatSender;
import com.lorrenia.framework.g.socket.PacketListener;
import com.lorrenia.framework.g.socket.SendListener;
import com.lorrenia.framework.g.socket.SocketStateListener;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class ClientManager {
    ///////////////////////////////////////////////////////////////////////////
    // 基础变量
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 是否正在运行
     */
    private boolean running = false;


    /**
     * Connection settings passed by reference to every component and changed in place by setToken.
     */
    private GatewayInfo info;


    /**
     * Main-looper Handler for the delayed logout and posted callbacks; logout clears it and sets
     * it to null, after which nothing more is posted.
     */
    private Handler handler;

    ClientManager(GatewayInfo info) {
        this.info = info;

        disposables = new CompositeDisposable();

        handler = new Handler(Looper.getMainLooper());

        // Must run before createComponents: it assigns clientId, which each component receives in
        // its start call and which would otherwise still be null.
        subscribeEvents();
        createComponents();
    }


    ///////////////////////////////////////////////////////////////////////////
    // Components
    ///////////////////////////////////////////////////////////////////////////
    public GatewaySocketHandler connector;
    /**
     * This and the other component fields are public and logout sets each to null, so the event
     * handlers and send methods check them before use.
     */
    public LoginTimeoutHandler session;
    public SocketHandler sender;
    public ReconnectHandler receiver;
    public DefaultHeartbeatSender heartbeat;


    ///////////////////////////////////////////////////////////////////////////
    // 监听器
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 连接监听器
     */
    private SocketStateListener connectionListener;
    /**
     * 消息监听器
     */
    private PacketListener messageListener;


    ///////////////////////////////////////////////////////////////////////////
    // 用户基础信息
    ///////////////////////////////////////////////////////////////////////////
    private String clientId;

    ///////////////////////////////////////////////////////////////////////////
    // RxJava
    ///////////////////////////////////////////////////////////////////////////
    private CompositeDisposable disposables;


    ///////////////////////////////////////////////////////////////////////////
    // Subscription
    ///////////////////////////////////////////////////////////////////////////

    private void subscribeEvents() {
        // A fresh random id per instance; each handler below acts only when the event's tag equals
        // it, so an old client awaiting its delayed logout and the new one from
        // Gateway.createClient ignore each other's events.
        clientId = UUID.randomUUID().toString();
        addDisposable(EventBus.getInstance().observe(LoginStartEvent.class).subscribe(recLoginStartEvent -> {
            if (TextUtils.equals(recLoginStartEvent.tag, clientId)) {
                Gateway.log("onLoginStartEvent clientId:" + recLoginStartEvent.tag);
                if (connectionListener != null) {
                    connectionListener.onLoginStart();
                }
            }
        }));

        // On login success requestLogin runs first, then the heartbeat starts with
        // GatewayConfig.timeoutSeconds as read at this moment, so setTimeoutSeconds only affects
        // logins that succeed afterwards; with the default 10 a beat goes out about every 10
        // seconds.
        addDisposable(EventBus.getInstance().observe(LoginSuccessEvent.class).subscribe(recLoginSuccessEvent -> {
            if (TextUtils.equals(recLoginSuccessEvent.tag, clientId)) {
                Gateway.log("onLoginSuccessEvent clientId:" + recLoginSuccessEvent.tag);
                if (session != null) {
                    session.requestLogin();
                }

                if (heartbeat != null) {
                    heartbeat.start(GatewayConfig.timeoutSeconds);
                }
                if (connectionListener != null) {
                    connectionListener.onLoginSuccess();
                }
            }
        }));

        // The fail and logout subscriptions pass through CacheTransformers.ioToMain() before their
        // handler, which the start and success subscriptions do not.
        addDisposable(EventBus.getInstance().observe(LoginFailEvent.class).compose(CacheTransformers.ioToMain())
                .subscribe(recLoginFailEvent -> {
                    if (TextUtils.equals(recLoginFailEvent.tag, clientId)) {
                        Gateway.log("onLoginFailEvent clientId:" + recLoginFailEvent.tag);
                        if (session != null) {
                            session.failLogin();
                        }
                        if (connectionListener != null) {
                            connectionListener.onLoginFailed(recLoginFailEvent.status, recLoginFailEvent.errorMsg);
                        }
                    }
                }));


        addDisposable(EventBus.getInstance().observe(LogoutEvent2.class).compose(CacheTransformers.ioToMain()).subscribe(recLogoutEvent -> {
            if (TextUtils.equals(recLogoutEvent.tag, clientId)) {
                Gateway.log("onLogoutEvent clientId:" + recLogoutEvent.tag);
                if (connectionListener != null) {
                    connectionListener.onLogout(recLogoutEvent.status, recLogoutEvent.message);
                }
            }
        }));
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    ///////////////////////////////////////////////////////////////////////////
    // core method
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 开启长连接
     */
    public void start() {
        // running is set before connect(), so a send made while connecting already passes the
        // running check.
        running = true;
        connector.connect();
    }


    /**
     * Posts logout to run 300 ms later on the main thread; once logout has cleared the handler,
     * nothing is scheduled.
     */
    public void scheduleLogout() {
        if (handler != null)
            handler.postDelayed(this::logout, 300);


    }

    public void logout() {
        // A client that is not running returns here, which also makes a second logout, such as a
        // scheduled one after an explicit one, do nothing.
        if (!running) {
            Gateway.log("gateway is not running");
            return;
        }
        Gateway.log("gateway logout mLogoutRunnable: ");

        // running goes false first so send and sendWithCallback reject new data, including a beat
        // from a heartbeat thread still finishing its loop.
        running = false;
        heartbeat.release();
        heartbeat = null;
        receiver.stop();
        receiver = null;
        sender.stop();
        sender = null;
        session.stop();
        session = null;
        connector.stop();
        connector = null;


        messageListener = null;
        connectionListener = null;

        // Drops anything still queued on the handler, such as posted packet or failure callbacks,
        // before the reference is cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // With the subscriptions ended, later events carrying this clientId are no longer handled.
        if (!disposables.isDisposed())
            disposables.dispose();

    }

    /**
     * Each handler component receives this manager, the connection info and the clientId; the
     * heartbeat gets only the manager and stays idle until a login success starts it.
     */
    private void createComponents() {
        connector = new GatewaySocketHandler();
        connector.start(this, info, clientId);
        session = new LoginTimeoutHandler();
        session.start(this, info, clientId);
        sender = new SocketHandler();
        sender.start(this, info, clientId);
        receiver = new ReconnectHandler();
        receiver.start(this, info, clientId);
        heartbeat = new DefaultHeartbeatSender(this);
    }


    ///////////////////////////////////////////////////////////////////////////
    // SEND 发送数据包
    ///////////////////////////////////////////////////////////////////////////

    public void send(byte[] protocol, int tag) {
        // Data is dropped silently when not running or once the sender is cleared; tag passes
        // through unchanged, and the heartbeat uses it for its message type.
        if (!running) return;
        if (sender != null) {
            sender.send(protocol, tag);
        }
    }

    public void sendWithCallback(byte[] data, int tag, SendListener listener) {
        // When not running the listener gets failure code -2, posted to the main thread; after
        // logout the handler is null and the listener hears nothing.
        if (!running) {
            if (handler != null && listener != null) {
                handler.post(() -> listener.onFailure(-2, "gateway client not running"));
            }
            return;
        }
        if (sender != null) {
            sender.sendWithListener(data, tag, listener);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Dispatch data 接收数据包
    ///////////////////////////////////////////////////////////////////////////

    public void dispatchMessage(byte[] protocol, int tag) {
        // Delivery is posted to the main thread, and the listener is checked again inside the post
        // because it may be cleared or replaced before the post runs.
        if (handler != null && messageListener != null) {
            handler.post(() -> {
                if (messageListener != null) {
                    messageListener.onPacketReceived(protocol, tag);
                }
            });
        }
    }

    public void deliverMessage(byte[] protocol, int tag) {
        // Unlike dispatchMessage, onPacketSent is called directly on the calling thread.
        if (messageListener != null) {
            messageListener.onPacketSent(protocol, tag);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Listener 监听器
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 设置token，为空时忽略
     *
     * @param token 登录token
     */
    public void setToken(String token) {
        // Null or empty tokens are ignored and the old token kept; otherwise the shared
        // GatewayInfo is changed in place.
        if (info != null && !TextUtils.isEmpty(token)) {
            info.token = token;
        }
    }

    /**
     * 设置秒数配置，登录成功后作为心跳间隔使用，默认10秒
     *
     * @param second 秒数
     */
    public void setTimeoutSeconds(int second) {
        // Writes a static setting shared by all clients; the value is not checked.
        GatewayConfig.timeoutSeconds = second;
    }

    /**
     * 设置连接状态监听器，默认为空
     *
     * @param listener 监听器
     */
    public void setConnectionListener(SocketStateListener listener) {
        this.connectionListener = listener;
    }

    /**
     * 设置消息监听器，默认为空
     *
     * @param listener 监听器
     */
    public void setMessageListener(PacketListener listener) {
        this.messageListener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // status 状态
    ///////////////////////////////////////////////////////////////////////////

    public boolean isRunning() {
        return running;
    }

}
