/*
 * Receiver that listens for connectivity and Wi-Fi broadcasts and reports Wi-Fi or mobile
 * connections to a NetworkCallback. Only CONNECTIVITY_ACTION leads to a callback. For that action
 * it asks ConnectivityManager, through getNetworkState, for the state of each network type,
 * instead of reading the broadcast's extras. The callback may be null, in which case dispatching
 * does nothing.
 */
package com.prirara.module.kit.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.prirara.module.kit.base.BaseMagicReceiver;
import com.prirara.module.kit.tools.IntentExtra;
import com.prirara.module.kit.tools.SystemKit;

public final class NetworkReceiver extends BaseMagicReceiver {

	public interface NetworkCallback {
		public void onWifiConnected(Context context);

		public void onMobileConnected(Context context);
	}

	private NetworkCallback callback;

	public NetworkReceiver() {
		super();
	}

	public NetworkReceiver(NetworkCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected void onReceive(Intent intent, String action) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			int state = IntentExtra.getIntExtra(intent,
					WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_DISABLING);
			switch (state) {
			default:
				break;
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			Parcelable param = IntentExtra.getParcelableExtra(intent,
					WifiManager.EXTRA_NETWORK_INFO);
			if (param != null && ((NetworkInfo) param).isAvailable()) {
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// Wi-Fi and mobile are checked independently, so one broadcast can fire both callbacks
			// when both report CONNECTED, or neither.
			NetworkInfo.State wifiState = getNetworkState(mAppContext,
					ConnectivityManager.TYPE_WIFI);
			if (NetworkInfo.State.CONNECTED == wifiState) {
				dispatchWifiConnected();
			}
			NetworkInfo.State mobileState = getNetworkState(mAppContext,
					ConnectivityManager.TYPE_MOBILE);
			if (NetworkInfo.State.CONNECTED == mobileState) {
				dispatchMobileConnected();
			}
		}
	}

	/**
	 * Returns UNKNOWN when the service or the info for that type is unavailable, so such cases
	 * never count as connected.
	 */
	private NetworkInfo.State getNetworkState(Context context, int networkType) {
		ConnectivityManager manager = (ConnectivityManager) SystemKit
				.getSystemService(context, Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getNetworkInfo(networkType);
			if (info != null) {
				return info.getState();
			}
		}
		return NetworkInfo.State.UNKNOWN;
	}

	private void dispatchWifiConnected() {
		if (callback != null) {
			callback.onWifiConnected(mAppContext);
		}
	}

	private void dispatchMobileConnected() {
		if (callback != null) {
			callback.onMobileConnected(mAppContext);
		}
	}

	/**
	 * The two Wi-Fi actions are registered too; exceptions from registration are swallowed.
	 */
	public void register(Context context) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			context.registerReceiver(this, filter);
		} catch (Exception e) {
		}
	}

	public void unRegister(Context context) {
		try {
			context.unregisterReceiver(this);
		} catch (Exception e) {
		}
	}
}
