/*
 * Last subscriber of the live log upload chain. It logs each event, and on onNext, onError and
 * onComplete alike it clears LiveLogManager's isUploading flag so a later uploadLog call can
 * start.
 */
package com.lorrenia.livelib.utils;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.LogUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class LogUploadObserver implements Observer {
    LogUploadObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        LogUtils2.debug(LiveLogManager.getTag(LiveLogManager.INSTANCE), "upload live log onSubscribe");
    }

    @Override
    public void onError(Throwable e) {
        LogUtils2.debug(LiveLogManager.getTag(LiveLogManager.INSTANCE), "upload live log onError");
        LiveLogManager.setUploading(LiveLogManager.INSTANCE, false);
    }

    @Override
    public void onComplete() {
        LogUtils2.debug(LiveLogManager.getTag(LiveLogManager.INSTANCE), "upload live log onComplete");
        LiveLogManager.setUploading(LiveLogManager.INSTANCE, false);
    }

    @Override
    public void onNext(Object value) {
        BaseResponse2 it = (BaseResponse2) value;
        this.onNextResult(it);
    }

    public void onNextResult(BaseResponse2 it) {
        LogUtils2.debug(LiveLogManager.getTag(LiveLogManager.INSTANCE), "upload live log onNext");
        // The flag is reset on the first result as well, before completion, so a new upload may
        // begin while this chain is still finishing.
        LiveLogManager.setUploading(LiveLogManager.INSTANCE, false);
    }
}
