package com.lorrenia.framework.network.state;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrenia.framework.utils.NetworkUtils3;

/**
 * The device's current network, read when asked: its kind for the logs ("wifi", "4g", "none" ...)
 * and its connectivity type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE ..., -1 without a network).
 */
public class NetworkState {

    private static final NetworkState instance = new NetworkState();

    public static NetworkState getInstance() {
        return instance;
    }

    private NetworkState() {
    }

    public String getState() {
        return NetworkUtils3.getNetworkType(null);
    }

    public int getNetworkType() {
        NetworkInfo info = NetworkUtils3.getActiveNetworkInfo(null);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public boolean isWifi() {
        return getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }
}
