/*
 * Receiver that tracks battery level and charging state from power broadcasts and passes them to a
 * PowerCallback. BATTERY_CHANGED recomputes both fields, while the connect and disconnect actions
 * only set the charging flag. The last computed percentage stays readable through getPowerPercent.
 */
package com.prirara.module.kit.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.prirara.module.kit.base.BaseMagicReceiver;
import com.prirara.module.kit.tools.IntentExtra;

public final class PowerReceiver extends BaseMagicReceiver {

	public interface PowerCallback {
		public void onBatteryChanged(Context context, int level,
				boolean isCharging);

		public void onPowerConnected(Context context, boolean isConnected);

		public void onPowerDisconnected(Context context, boolean isConnected);
	}

	private int powerPercent;
	private boolean charging;
	private PowerCallback callback;

	public PowerReceiver() {
		super();
	}

	public PowerReceiver(PowerCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected void onReceive(Intent intent, String action) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// Level is scaled to a percentage with integer division, e.g. level 33, scale 70 gives
			// 3300 / 70 = 47, and level 45, scale 50 gives 90.
			powerPercent = IntentExtra.getIntExtra(intent,
					BatteryManager.EXTRA_LEVEL, -1)
					* 100
					/ IntentExtra.getIntExtra(intent,
							BatteryManager.EXTRA_SCALE, -1);
			// Results above 100 are capped at 100; lower values pass unchanged.
			powerPercent = powerPercent <= 100 ? powerPercent : 100;
			int status = IntentExtra.getIntExtra(intent,
					BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN);
			// Only STATUS_CHARGING counts, so a FULL or DISCHARGING status reports false.
			charging = (BatteryManager.BATTERY_STATUS_CHARGING == status);
			dispatchBatteryChanged(powerPercent, charging);
		} else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
			// A plug-in event sets charging to true without waiting for the next battery
			// broadcast.
			charging = true;
			dispatchPowerConnected(charging);
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
			charging = false;
			dispatchPowerDisconnected(charging);
		}
	}

	private void dispatchBatteryChanged(int level, boolean isCharging) {
		if (callback != null) {
			callback.onBatteryChanged(mAppContext, level, isCharging);
		}
	}

	private void dispatchPowerConnected(boolean isConnected) {
		if (callback != null) {
			callback.onPowerConnected(mAppContext, isConnected);
		}
	}

	private void dispatchPowerDisconnected(boolean isConnected) {
		if (callback != null) {
			callback.onPowerDisconnected(mAppContext, isConnected);
		}
	}

	/**
	 * Returns 0 until the first BATTERY_CHANGED broadcast arrives.
	 */
	public int getPowerPercent() {
		return powerPercent;
	}

	/**
	 * BATTERY_CHANGED is sticky, so the current battery state is usually delivered right after
	 * registering.
	 */
	public void register(Context context) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			filter.addAction(Intent.ACTION_POWER_CONNECTED);
			filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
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
