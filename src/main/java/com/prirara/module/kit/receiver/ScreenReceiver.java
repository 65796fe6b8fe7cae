/*
 * Receiver that reports screen on, screen off and user-present (unlock) broadcasts to a
 * ScreenCallback. Its static helper asks the keyguard service whether the lock screen is currently
 * showing. Dispatches pass mAppContext and do nothing when no callback was given.
 */
package com.prirara.module.kit.receiver;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prirara.module.kit.base.BaseMagicReceiver;
import com.prirara.module.kit.tools.SystemKit;

public final class ScreenReceiver extends BaseMagicReceiver {

	public interface ScreenCallback {
		public void onScreenOn(Context context);

		public void onScreenOff(Context context);

		public void onUserPresent(Context context);
	}

	private ScreenCallback callback;

	public ScreenReceiver() {
		super();
	}

	public ScreenReceiver(ScreenCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected void onReceive(Intent intent, String action) {
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			dispatchScreenOn();
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			dispatchScreenOff();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			dispatchUserPresent();
		}
	}

	private void dispatchScreenOn() {
		if (callback != null) {
			callback.onScreenOn(mAppContext);
		}
	}

	private void dispatchScreenOff() {
		if (callback != null) {
			callback.onScreenOff(mAppContext);
		}
	}

	private void dispatchUserPresent() {
		if (callback != null) {
			callback.onUserPresent(mAppContext);
		}
	}

	/**
	 * Registration errors are swallowed.
	 */
	public void register(Context context) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			context.registerReceiver(this, filter);
		} catch (Exception e) {
		}
	}

	/**
	 * Unregistering when not registered throws, and that exception is swallowed.
	 */
	public void unRegister(Context context) {
		try {
			context.unregisterReceiver(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns false when the keyguard service cannot be obtained, so an unknown state reads as
	 * unlocked.
	 */
	public static boolean isScreenLocked(Context context) {
		KeyguardManager manager = (KeyguardManager) SystemKit
				.getSystemService(context, Context.KEYGUARD_SERVICE);
		return (manager != null && manager.inKeyguardRestrictedInputMode());
	}
}
