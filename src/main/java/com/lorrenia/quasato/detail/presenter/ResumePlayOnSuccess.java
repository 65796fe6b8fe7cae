/*
 * Success handler that resumes playback on the shared player from PlayerManagerHolder once an
 * observable emits a non-null response.
 */
package com.lorrenia.quasato.detail.presenter;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.quasato.player.PlayerManagerHolder;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class ResumePlayOnSuccess<T> implements Consumer {
    public static final ResumePlayOnSuccess INSTANCE = new ResumePlayOnSuccess<>();

    @Override
    public void accept(Object obj) {
        accept((BaseResponse2) obj);
    }

    public final void accept(BaseResponse2 baseResponse2) {
        Intrinsics.checkParameterIsNotNull(baseResponse2, "it");
        // The response body is not inspected, so any emission triggers play whatever it contains.
        PlayerManagerHolder.getPlayerManager()
                .play();
    }

}
