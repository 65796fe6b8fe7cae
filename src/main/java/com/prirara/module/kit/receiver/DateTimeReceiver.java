/*
 * Receiver that turns four system clock broadcasts into calls on a DateTimeCallback. register
 * builds the filter that delivers them, onReceive picks the callback method by action, and each
 * dispatch passes the inherited mAppContext. With the no-argument constructor the callback stays
 * null, so broadcasts arrive but nothing is called.
 */
package com.prirara.module.kit.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prirara.module.kit.base.BaseMagicReceiver;

public final class DateTimeReceiver extends BaseMagicReceiver {

	public interface DateTimeCallback {
		public void onTimeTick(Context context);

		public void onTimeChanged(Context context);

		public void onTimezoneChanged(Context context);

		public void onDateChanged(Context context);
	}

	private DateTimeCallback callback;

	public DateTimeReceiver() {
		super();
	}

	public DateTimeReceiver(DateTimeCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected void onReceive(Intent intent, String action) {
		if (Intent.ACTION_TIME_TICK.equals(action)) {
			dispatchTimeTick();
		} else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
			dispatchTimeChanged();
		} else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
			dispatchTimezoneChanged();
		} else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
			dispatchDateChanged();
		}
	}

	private void dispatchTimeTick() {
		if (callback != null) {
			callback.onTimeTick(mAppContext);
		}
	}

	private void dispatchTimeChanged() {
		if (callback != null) {
			callback.onTimeChanged(mAppContext);
		}
	}

	private void dispatchTimezoneChanged() {
		if (callback != null) {
			callback.onTimezoneChanged(mAppContext);
		}
	}

	private void dispatchDateChanged() {
		if (callback != null) {
			callback.onDateChanged(mAppContext);
		}
	}

	/**
	 * Failures are swallowed, so a caller cannot tell whether registration happened.
	 */
	public void register(Context context) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			filter.addAction(Intent.ACTION_DATE_CHANGED);
			context.registerReceiver(this, filter);
		} catch (Exception e) {
		}
	}

	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
	 * swallowed here, so calling this twice is harmless.
	 */
	public void unRegister(Context context) {
		try {
			context.unregisterReceiver(this);
		} catch (Exception e) {
		}
	}
}
