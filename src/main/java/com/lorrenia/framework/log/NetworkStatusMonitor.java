/*
 * Listens for connectivity, charging and unlock broadcasts and treats them as moments to ask the
 * log module to upload its records. start takes an initial network reading and then registers the
 * inner receiver. The receiver compares the cached networkType before and after each connectivity
 * change, a field it shares with refreshNetworkStatus. start needs a non-null context.
 */
package com.lorrenia.framework.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lorrenia.framework.utils.LogUtils2;

public class NetworkStatusMonitor {

    /**
     * Written only by refreshNetworkStatus; the receiver compares it to detect a change of network
     * kind.
     */
    private int networkType = 0;
    private NetworkReceiver2 receiver;
    private Context context;
    private static volatile NetworkStatusMonitor instance;

    private NetworkStatusMonitor(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept; later calls return that instance and ignore their
     * argument.
     */
    public static NetworkStatusMonitor getInstance(Context context) {

        if (instance == null) {
            synchronized (NetworkReceiver2.class) {
                if (instance == null) {// 类级的内部锁
                    instance = new NetworkStatusMonitor(context);
                }
            }
        }

        return instance;
    }

    public void start() {

        if (context == null) {
            throw new NullPointerException("context is null !");
        }

        refreshNetworkStatus();

        // A repeated start unregisters the existing receiver before registering it again, so it is
        // never registered twice.
        if (receiver == null) {
            receiver = new NetworkReceiver2();
        } else {
            context.unregisterReceiver(receiver);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    // 0 = no network, 1 = wifi, 2 = mobile
    private void refreshNetworkStatus() {

        if (context == null) {
            throw new NullPointerException("context is null !");
        }

        // If the lookup throws, the error is logged and info stays null, so the status falls to 0.
        // An available network that is neither wifi nor one of the listed mobile types leaves
        // networkType at its previous value.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connectivity!=null){
            try {
                info = connectivity.getActiveNetworkInfo();
            } catch (Exception e) {
                LogUtils2.logException("RefreshNetworkStatus",e);
            }
        }

        if (info != null && info.isAvailable()) {
            int type = info.getType();
            if (ConnectivityManager.TYPE_WIFI == type) {
                networkType = 1;
            } else if (type == ConnectivityManager.TYPE_MOBILE | type == ConnectivityManager.TYPE_MOBILE_DUN | type == ConnectivityManager.TYPE_MOBILE_HIPRI| type == ConnectivityManager.TYPE_MOBILE_MMS| type == ConnectivityManager.TYPE_WIMAX| type == ConnectivityManager.TYPE_MOBILE_SUPL) {
                networkType = 2;
            }
        } else {
            networkType = 0;
        }

    }

    private class NetworkReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String action = intent.getAction();

                if (TextUtils.equals(Intent.ACTION_POWER_CONNECTED,action)){
                    uploadLogs();
                } else if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, action)) {
                    // Only a change to a connected kind triggers an upload: 1 to 2 or 0 to 1
                    // uploads, 2 to 0 does not, and a broadcast with no change is ignored.
                    int oldType = networkType;
                    refreshNetworkStatus();
                    int newType = networkType;

                    if (oldType != newType && networkType != 0) {
                        uploadLogs();
                    }
                } else if (TextUtils.equals(Intent.ACTION_USER_PRESENT, action)) {
                    uploadLogs();
                }
            }

        }

        private void uploadLogs() {
            LogRecorder.INSTANCE.uploadLog();
        }
    }
}
