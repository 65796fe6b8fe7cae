/*
 * Brings a dropped gateway connection back. A ResultEvent schedules a delayed reconnect using a
 * backoff plus random jitter. A connectivity broadcast triggers an immediate reconnect when the
 * network returns, or cancels the pending one when it goes away. The reconnecting flag is set when
 * an attempt starts and cleared by the next login event, which keeps attempts from overlapping.
 * reconnectScheduled keeps at most one timer queued, and the receiver acts only after a login
 * event has set wasLoggedIn.
 */
package com.lorrenia.framework.g.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.lorrenia.framework.App;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.gateway.event.ResultEvent;
import com.lorrenia.framework.gateway.event.TagEvent;
import com.lorrenia.framework.utils.NetworkUtils3;

import java.util.Random;

public class ReconnectHandler extends SessionHandler {
    private int retryCount = 0;
    private int initialDelay = 6;

    /**
     * Indexed by retryCount; counts past the end use the last entry, 30 seconds.
     */
    private int[] backoffSeconds = {6, 6, 10, 20, 30};
    private Handler reconnectHandler;
    private boolean firstAttempt;
    private volatile boolean reconnecting = false;
    private boolean reconnectScheduled = false;
    private boolean wasLoggedIn = false;
    private Runnable reconnectTask = () -> reconnect(false);

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Gateway.log("NetStatusReceiver onReceive");
            // Broadcasts that arrive while an attempt is in flight, or before any login event, are
            // ignored.
            if (clientManager.isRunning() && wasLoggedIn && !reconnecting) {
                Gateway.log("NetStatusReceiver check net state");
                if (NetworkUtils3.isNetworkAvailable(App.INSTANCE)) {
                    reconnectNow();
                } else {
                    cancelReconnect();
                }
            }
        }
    };

    @Override
    void onStart() {
        // The no-argument Handler binds to the looper of the thread calling start(), where the
        // reconnect task later runs.
        reconnectHandler = new Handler();
        firstAttempt = true;
        App.INSTANCE.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    void onStop() {
        cancelReconnect();
        reconnecting = false;
        reconnectScheduled = false;
        App.INSTANCE.unregisterReceiver(netReceiver);
    }

    @Override
    public void onLoginEvent(TagEvent event) {
        reconnecting = false;
        wasLoggedIn = true;
    }

    @Override
    void onLoginEvent(ResultEvent event) {
        reconnecting = false;
        wasLoggedIn = true;
        scheduleReconnect();
    }

    public void reconnectNow() {
        if (reconnecting) {
            return;
        }
        if (!clientManager.connector.isConnected()) {
            reconnectHandler.removeCallbacks(reconnectTask);
            // An immediate reconnect restarts the backoff, so the next scheduled retry uses the
            // short delays again.
            resetRetryCount();
            Gateway.log("立即重连操作被激活,之前的重连计划被清空");
            reconnect(false);
        }
    }

    private void reconnect(boolean forceReconnect) {
        reconnecting = true;
        reconnectScheduled = false;
        if (!forceReconnect && clientManager.connector.isConnected()) {
            Gateway.log("当前已经是连接状态,不需要重连了");
        } else {
            // For a connector like GatewaySocketHandler, disconnect() first resets the connecting
            // flag that would otherwise make connect() return at once.
            clientManager.connector.disconnect();
            Gateway.log("已进行了 %s 次重连,现在是第 %s 次", retryCount, retryCount + 1);
            retryCount++;
            clientManager.connector.connect();
        }
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    private synchronized void scheduleReconnect() {
        if (reconnectScheduled || reconnecting || clientManager.connector.isConnected() || !NetworkUtils3.isNetworkAvailable(App.INSTANCE)) {
            return;
        }
        reconnectScheduled = true;
        int delay;
        // random jitter of -5..5 seconds
        int randInt = new Random().nextInt(11) - 5;
        // Example: the first attempt waits 6 plus jitter, 1 to 11 seconds; with retryCount 2 it
        // waits 10 plus jitter, 5 to 15; with retryCount 7 the index caps at 4, giving 25 to 35
        // seconds.
        if (firstAttempt) {
            delay = initialDelay + randInt;
            firstAttempt = false;
        } else {
            int index = retryCount >= backoffSeconds.length ? backoffSeconds.length - 1 : retryCount;
            delay = backoffSeconds[index] + randInt;
        }
        Gateway.log("%s秒后进行重连", delay);
        reconnectHandler.removeCallbacks(reconnectTask);
        // delay is in seconds, so it is scaled to the milliseconds that postDelayed expects.
        reconnectHandler.postDelayed(reconnectTask, delay * 1000);
    }

    public void cancelReconnect() {
        reconnectHandler.removeCallbacks(reconnectTask);
        reconnectScheduled = false;
    }
}
