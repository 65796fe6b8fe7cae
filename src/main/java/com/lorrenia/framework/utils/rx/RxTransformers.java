package com.lorrenia.framework.utils.rx;

import com.lorrenia.framework.utils.rxcache.CacheTransformers;

import io.reactivex.ObservableTransformer;

/**
 * The Rx transformers under their other home; they are {@link CacheTransformers}'.
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> getIoToMainTransformer() {
        return CacheTransformers.getIoToMainTransformer();
    }
}
