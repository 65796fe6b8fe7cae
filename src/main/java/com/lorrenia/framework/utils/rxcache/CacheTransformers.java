/*
 * Provides RxJava transformers that route a network Observable through DataCache and deliver on
 * the Android main thread. One emits the cached value ahead of the network result. The other
 * chooses between network and cache from a connectivity flag. Both write fresh network values back
 * to the cache. The remaining accessors all hand out one shared transformer that subscribes on the
 * io scheduler and observes on the main thread.
 */
package com.lorrenia.framework.utils.rxcache;

import com.lorrenia.framework.utils.LogUtils2;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class CacheTransformers {

    /**
     * concat subscribes to the network only after the cache Observable completes, so a subscriber
     * sees the cached value (if any) first and the fresh one after it. getCache turns a cache
     * failure into an empty stream, so the network request still runs.
     */
    private static <T> Observable<T> loadWithCache(final String key, Observable<T> net, final Type type) {
        Observable<T> cache = getCache(key, type);
        Observable<T> service = saveToCache(key, net);
        return Observable.concat(
                cache,
                service
        );
    }

    // Online: pass the network result through and store it. Offline: emit the cached value or fail.
    private static <T> Observable<T> loadWithCacheAndNet(final String key, Observable<T> net, final Type type, final boolean connectedNet) {
        Maybe<T> cache = DataCache.getInstance().get(key, type);
        // Reached only offline, and only when the cache Maybe completes empty, because concat
        // falls through to it.
        Maybe<T> error = Maybe.error(new Exception("NO DATA CACHE"));
        Observable<T> service = net.map(t -> {
            // The write is fire-and-forget: EmptyObserver subscribes to it and t is passed on
            // without waiting for the write to finish.
            DataCache.getInstance().put(key, t).subscribe(new EmptyObserver());
            return t;
        });
        // Offline, net is never subscribed, and firstElement yields either the cached value or the
        // error.
        if (!connectedNet) {
            service = Maybe.concat(cache, error).firstElement().toObservable();
        }
        return service;
    }

    public static <T> ObservableTransformer<T, T> cacheTransformerWithNet(final String key, final Type type, final boolean connectedNet) {
        return observable -> loadWithCacheAndNet(key, observable, type, connectedNet).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> getCache(final String key, Type type) {
        // Cache errors are logged and swallowed, so an unreadable entry yields no items instead of
        // ending the concat in loadWithCache.
        return DataCache.getInstance().<T>get(key, type).toObservable().onErrorResumeNext(throwable -> {
            LogUtils2.logException("cache error", throwable);
            return Observable.empty();
        });
    }

    public static <T> Observable<T> saveToCache(final String key, Observable<T> net) {
        return net.doOnNext(t -> DataCache.getInstance().put(key, t).subscribe(new EmptyObserver()));
    }

    public static <T> ObservableTransformer<T, T> cacheTransformer(final String key, final Type type) {
        return observable -> loadWithCache(key, observable, type).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The raw type lets a single instance serve every element type, and each accessor below
     * returns this same object through an unchecked conversion.
     */
    private static final ObservableTransformer ioToMainTransformer = observable -> observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    public static <T> ObservableTransformer<T, T> getIoToMainTransformer() {
        return ioToMainTransformer;
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return ioToMainTransformer;
    }

    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return ioToMainTransformer;
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMainTransformer;
    }
}
