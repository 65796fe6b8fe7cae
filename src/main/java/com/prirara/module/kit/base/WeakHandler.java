/*
 * Handler that forwards messages to a callback held only through a weak reference. Queued messages
 * therefore do not keep the callback alive, and once it has been collected they are dropped.
 */
package com.prirara.module.kit.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prirara.module.kit.ModuleKit;

import java.lang.ref.WeakReference;

public final class WeakHandler<T extends WeakHandler.Callback> extends Handler
		implements ModuleKit {

	public interface Callback {
		void handleMessage(Message msg);
	}

	private Looper looper;
	private final WeakReference<T> callbackRef;

	public WeakHandler(T callback) {
		super(Looper.getMainLooper());
		callbackRef = new WeakReference<T>(callback);
	}

	public WeakHandler(T callback, Looper nLooper) {
		super(nLooper);
		looper = nLooper;
		callbackRef = new WeakReference<T>(callback);
	}

	@Override
	public void handleMessage(Message msg) {
		if (callbackRef != null && callbackRef.get() != null && msg != null) {
			callbackRef.get().handleMessage(msg);
		}
	}

	/**
	 * Quits a looper only when one was passed to the second constructor and it is not the main
	 * looper. In both cases it then clears every queued message and runnable.
	 */
	public void removeCallbacksAndMessages() {
		if (looper != null && looper != Looper.getMainLooper()) {
			looper.quit();
		}
		removeCallbacksAndMessages(null);
	}
}
