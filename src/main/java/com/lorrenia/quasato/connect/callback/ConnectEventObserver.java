/*
 * Records each request's outcome on one ConnectEvent before calling onSuccess or onFailure. post
 * then publishes that same instance on the shared EventBus, so it carries whatever outcome was
 * last stored.
 */
package com.lorrenia.quasato.connect.callback;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.connect.event.ConnectEvent;

public abstract class ConnectEventObserver<T, M extends ConnectEvent> extends ConnectObserver<T> {
	private EventBus eventBus = EventBus.getInstance();
	private M event;

	protected ConnectEventObserver(M event) {
		this.event = event;
	}

	@Override
	public void handleResult(T t) {
		event.success = true;
		onSuccess(t);
	}

	@Override
	public void handleErrorCode(int code) {
		event.success = false;
		event.code = code;
		onFailure(event.code);
	}

	public void post(
	) {
		eventBus.post(event);
	}

	public abstract void onSuccess(T t);

	public abstract void onFailure(int code);
}
