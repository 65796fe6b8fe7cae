/*
 * Watches network changes through a NetworkMonitorAutoDetect and passes them on in two ways.
 * Connect and disconnect events schedule a debounced refresh of the transcoder's Android feature
 * settings on the main thread. Connection-type changes are translated into the Reachability enum
 * and handed to the listener given to start. start and stop share the object lock to create or
 * destroy the monitor and to set or clear the listener, so type changes after stop are dropped.
 * onNetworkChanged is separate: it informs the native layer and, when connected, refreshes the
 * player globally.
 */
package com.ixnefen.pi_iroom.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.Reachability;
import com.ixnefen.third_party.NetworkMonitorAutoDetect;
import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.SimpleNetworkObserver;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NetworkReachability implements Reachability {

    private final Context context;
    private final Logger logger;

    private final Handler handler;
    /**
     * One shared instance, so removeCallbacks in scheduleRefresh can find and cancel a run that is
     * still pending.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            Transcoder.globalSetAndroidFeature(context);
        }
    };

    private NetworkMonitorAutoDetect monitor;
    private ConnectionListener listener;

    public NetworkReachability(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;

        // Bound to the main looper, so refreshTask runs on the UI thread whichever thread reports
        // the network event.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public synchronized void start(ConnectionListener listener) {
        this.listener = listener;
        // First-connect and disconnect only schedule the feature refresh; connection-type changes
        // go to the listener.
        monitor = new NetworkMonitorAutoDetect(new SimpleNetworkObserver() {
            @Override
            protected void onNetworkFirstConnect(NetworkMonitorAutoDetect.NetworkInformation networkInfo) {
                scheduleRefresh();
            }

            @Override
            protected void onNetworkDisconnect(NetworkMonitorAutoDetect.NetworkInformation networkInfo) {
                scheduleRefresh();
            }

            @Override
            public void onConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType newConnectionType) {
                notifyConnectionType(newConnectionType);
            }
        }, context);
        logger.severe("AndroidReachability", "started");
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        // The native side receives 1 for connected and 0 for disconnected; the global player
        // refresh follows only on connect.
        PSJNILib.onNetWorkChange(isConnected ? 1 : 0);
        if (isConnected) {
            IjkMediaPlayer.psglobal_refresh();
        }
    }

    @Override
    public synchronized void stop() {
        if (monitor != null) {
            monitor.destroy();
            monitor = null;
        }

        listener = null;
        logger.severe("AndroidReachability", "stopped");
    }

    private void scheduleRefresh() {
        // Cancelling the pending run before posting collapses a burst of events into one refresh
        // 1000 ms after the last one. For example, events at 0 ms and 600 ms give a single refresh
        // at 1600 ms.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 1000);
    }

    /**
     * Synchronized with start and stop, so the listener cannot be cleared between the null check
     * and the call.
     */
    private synchronized void notifyConnectionType(NetworkMonitorAutoDetect.ConnectionType type) {
        if (listener != null) {
            // Each monitor type maps to the Reachability value of the same name.
            switch (type) {
                case CONNECTION_ETHERNET:
                    listener.onConnectionTypeChanged(ConnectionType.CONNECTION_ETHERNET);
                    break;
                case CONNECTION_WIFI:
                    listener.onConnectionTypeChanged(ConnectionType.CONNECTION_WIFI);
                    break;
                case CONNECTION_4G:
                    listener.onConnectionTypeChanged(ConnectionType.CONNECTION_4G);
                    break;
                case CONNECTION_3G:
                    listener.onConnectionTypeChanged(ConnectionType.CONNECTION_3G);
                    break;
                case CONNECTION_2G:
                    listener.onConnectionTypeChanged(ConnectionType.CONNECTION_2G);
                    break;
                case CONNECTION_UNKNOWN_CELLULAR:
                    listener.onConnectionTypeChanged(ConnectionType.CONNECTION_UNKNOWN_CELLULAR);
                    break;
                case CONNECTION_BLUETOOTH:
                    listener.onConnectionTypeChanged(ConnectionType.CONNECTION_BLUETOOTH);
                    break;
                case CONNECTION_NONE:
                    listener.onConnectionTypeChanged(ConnectionType.CONNECTION_NONE);
                    break;
                // Any monitor type not listed above is reported as CONNECTION_UNKNOWN.
                default:
                    listener.onConnectionTypeChanged(ConnectionType.CONNECTION_UNKNOWN);
                    break;
            }
        }
    }
}
