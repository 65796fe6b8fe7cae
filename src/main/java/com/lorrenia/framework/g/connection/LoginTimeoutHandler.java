/*
 * Sends the login request when a TagEvent arrives and declares failure if no result comes within
 * 15 seconds. sendLogin() records the start time and arms timeoutTask on the handler. A
 * ResultEvent, failLogin() or the timeout then goes through resetLogin(), which stops the
 * heartbeat, drops a live connection and posts a LogoutEvent2. requestLogin() clears the state so
 * that the next TagEvent sends again.
 */
package com.lorrenia.framework.g.connection;

import android.os.Handler;
import android.os.SystemClock;

import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.event.EventBus;
import com.lorrenia.framework.gateway.event.LoginFailEvent;
import com.lorrenia.framework.gateway.event.LoginStartEvent;
import com.lorrenia.framework.gateway.event.LogoutEvent2;
import com.lorrenia.framework.gateway.event.ResultEvent;
import com.lorrenia.framework.gateway.event.TagEvent;
import com.lorrenia.framework.gateway.proto.GatewayProto.BaseRequest;
import com.lorrenia.framework.gateway.proto.GatewayProto.LoginRequest;
import com.lorrenia.framework.gateway.protocol.EncodedProtocol;
import com.lorrenia.framework.utils.DeviceIdUtils;
import com.lorrenia.log.AppLogger;

public class LoginTimeoutHandler extends SessionHandler {
    private boolean loginRequested = false;
    private boolean loginSent = false;
    private long loginStartTime;
    private Handler handler;
    private Runnable timeoutTask;

    @Override
    void onStart() {
        // The no-argument Handler binds to the looper of the thread calling start(), and
        // sendLogin() relies on this having run.
        handler = new Handler();
        timeoutTask = () -> checkLoginTimeout();
    }

    @Override
    void onStop() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    void onLoginEvent(TagEvent event) {
        sendLogin();
    }

    @Override
    void onLoginEvent(ResultEvent event) {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        resetLogin(new LogoutEvent2(event.status, event.message, clientTag));
    }

    //发送登录信息给服务器
    private void sendLogin() {

        // Only one login goes out per cycle; repeated TagEvents are ignored until requestLogin()
        // or resetLogin() clears loginSent.
        if (loginSent) {
            return;
        }

        // elapsedRealtime is monotonic, so wall-clock changes don't shorten or stretch the
        // timeout.
        loginStartTime = SystemClock.elapsedRealtime();
        loginSent = true;
        EventBus.getInstance().post(new LoginStartEvent(clientTag));

        // Clearing first leaves exactly one timeout queued.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 15000L);

        EncodedProtocol messageBody = EncodedProtocol.empty();
        // The login message type value; SocketHandler.dispatch() recognises the login reply by the
        // same value.
        messageBody.reserved2 = 16777474;
        BaseRequest baseRequest = BaseRequest.newBuilder().build();
        LoginRequest loginRequest = LoginRequest.newBuilder()
                .setBaseRequest(baseRequest)
                .setUid(gatewayInfo.uid)
                .setToken(gatewayInfo.token)
                .setAppVersion(Gateway.getBaseId())
                .setDeviceId(DeviceIdUtils.getDeviceId())
                .build();
        Gateway.log("login params: uid " + loginRequest.getUid() + ", appversion " + loginRequest.getAppVersion());
        AppLogger.log(Gateway.TAG, "login params [ uid: %d, appversion: %d, deviceId: %s]",
                loginRequest.getUid(), loginRequest.getAppVersion(), loginRequest.getDeviceId());
        messageBody.data = loginRequest.toByteArray();
        messageBody.length = messageBody.data.length;
        clientManager.connector.send(messageBody);
    }

    private void checkLoginTimeout() {
        long loginUsedTime = SystemClock.elapsedRealtime() - loginStartTime;
        //如果需要登录, 并且登录信息没有发出去. 则仍然认为是时间未准备好;
        //如果登录消息已经发出, 但是超时, 则认为登录失败
        if (!loginSent && loginRequested) {
            return;
        }
        // Example: if the task runs 14990 ms after the send, it reposts itself for 11 ms, so
        // failure is declared just past 15000 ms.
        if (loginUsedTime <= 15000L) {
            handler.postDelayed(timeoutTask, 15001L - loginUsedTime);
            return;
        }
        Gateway.log("login time out");
        // The failure is reported as a LoginFailEvent of type 2, followed by the logout event of
        // type 3.
        EventBus.getInstance().post(new LoginFailEvent(2, "login time out", clientTag));
        resetLogin(new LogoutEvent2(3, "login time out", clientTag));
    }

    private void resetLogin(LogoutEvent2 event) {
        loginRequested = false;
        loginSent = false;
        loginStartTime = 0;
        // The heartbeat stops and the connection, if connected, is closed before the logout event
        // is posted, so listeners see the session already torn down.
        if (clientManager.heartbeat != null) {
            clientManager.heartbeat.stop();
        }
        if(clientManager.connector != null && clientManager.connector.isConnected()) {
            clientManager.connector.disconnect();
        }
        EventBus.getInstance().post(event);

    }

    /**
     * Clears the sent flag so the next TagEvent sends a fresh login, and cancels any running
     * timeout.
     */
    public void requestLogin() {
        loginRequested = true;
        loginSent = false;
        loginStartTime = 0;
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    public void failLogin() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        resetLogin(new LogoutEvent2(3, "login fail", clientTag));
    }
}
