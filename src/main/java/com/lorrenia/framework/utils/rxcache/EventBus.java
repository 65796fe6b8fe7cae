/*
 * Process-wide event bus on a serialized PublishRelay. post pushes any object to the current
 * subscribers, and observe filters the stream by class. Sticky events are also stored per class,
 * so observeSticky can replay the last one to a new subscriber. Because a PublishRelay keeps
 * nothing, plain subscribers only see events posted after they subscribe.
 */
package com.lorrenia.framework.utils.rxcache;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {

	private static volatile EventBus instance;

	private Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();
	/**
	 * toSerialized lets post be called from several threads without overlapping deliveries.
	 */
	private Relay<Object> bus = PublishRelay.create().toSerialized();

	public static EventBus getInstance() {
		if (instance == null) {
			synchronized (EventBus.class) {
				if (instance == null) {
					instance = new EventBus();
				}
			}
		}
		return instance;
	}

	public static EventBus getDefault() {
		return getInstance();
	}

	private EventBus() {
	}

	public void post(Object event) {
		bus.accept(event);

	}

	public <T> Observable<T> observe(Class<T> eventType) {
		// ofType also matches subclasses, so observing a supertype receives events of its subtypes
		// too.
		return bus.ofType(eventType);
	}

	public <T> Observable<T> toObservable(Class<T> eventType) {
		return observe(eventType);
	}

	/** The events of eventType as a Flowable; events a slow subscriber cannot take yet are buffered. */
	public <T> Flowable<T> toFlowable(Class<T> eventType) {
		return observe(eventType).toFlowable(BackpressureStrategy.BUFFER);
	}


	public void postSticky(Object event) {
		// Keyed by exact runtime class: a later event of the same class replaces the earlier one,
		// and observeSticky finds it only when asked for that exact class.
		stickyEvents.put(event.getClass(), event);
		post(event);
	}

	public <T> Observable<T> observeSticky(final Class<T> eventType) {
		Observable<T> observable = bus.ofType(eventType);
		// The stored event is read when observeSticky is called, not when the result is
		// subscribed. A postSticky between those two moments is neither in this snapshot nor
		// delivered live.
		final Object event = stickyEvents.get(eventType);

		if (event != null) {
			// mergeWith subscribes to the live relay first and then emits the stored event. The
			// created source never completes, so the merged stream ends only on disposal or error.
			return observable.mergeWith(Observable.create(new ObservableOnSubscribe<T>() {
				@Override
				public void subscribe(ObservableEmitter<T> emitter) throws Exception {
					emitter.onNext(eventType.cast(event));
				}
			}));
		} else {
			return observable;
		}
	}

	public void clearStickyEvents(){
		stickyEvents.clear();
	}

	public void removeStickyEvent(Class<?> clazz){
		stickyEvents.remove(clazz);
	}
}
