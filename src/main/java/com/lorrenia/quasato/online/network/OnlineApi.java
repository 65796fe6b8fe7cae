/*
 * Singleton facade over ApiService for songs and recharge calls. Each fetch method first checks
 * its reference arguments with Kotlin Intrinsics, which throws on null. It then calls the matching
 * ApiService method and composes the IO-to-main transformer from CacheTransformers, so the caller
 * gets an Observable ready to subscribe. The ApiService itself is built only once, on the first
 * getApi call, through ApiServiceProvider.
 */
package com.lorrenia.quasato.online.network;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.online.bean.FirstRechargeStatus;
import com.lorrenia.quasato.online.bean.ParticularCheckResponse;
import com.lorrenia.quasato.online.bean.RechargeParticularCheckRequest;
import com.lorrenia.quasato.online.bean.RechargeParticularRequest;
import com.lorrenia.quasato.online.bean.RechargeParticularResponse;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class OnlineApi {

    public static final OnlineApi INSTANCE = new OnlineApi();

    /**
     * LazyKt.lazy with no mode argument uses synchronized initialization, so concurrent first
     * calls still build the ApiService only once.
     */
    private static final Lazy api = LazyKt.lazy(ApiServiceProvider.INSTANCE);

    private OnlineApi() {
    }

    public final Observable<GetUserSongResponse> fetchSongs(String id, int business_type, String media_type, String start_record_id, int excludeSongMap) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(media_type, "media_type");
        Intrinsics.checkParameterIsNotNull(start_record_id, "start_record_id");
        // Language and density are read from DeviceUtils on every call, so a changed device
        // language takes effect on the next request without rebuilding the service.
        Observable<GetUserSongResponse> compose = getApi()
                .getSongs(
                        DeviceUtils.getLanguage()
                        , DeviceUtils.getDensity(), id, business_type, media_type, start_record_id, excludeSongMap)
                .compose(CacheTransformers.getIoToMainTransformer());
        // Throws if compose returned null; the quoted string is only the text used in that error
        // message.
        Intrinsics.checkExpressionValueIsNotNull(compose, "api.getSongs(DeviceUtils\u2026s<GetUserSongResponse>())");
        return compose;
    }

    public final Observable<RechargeParticularResponse> fetchRechargeInfo(String module, long work_id) {
        Intrinsics.checkParameterIsNotNull(module, "module");
        // module and work_id are wrapped into a RechargeParticularRequest that becomes the POST
        // body.
        Observable<RechargeParticularResponse> compose = getApi().getParticularRechargeInfo(new RechargeParticularRequest(module, work_id))
                .compose(CacheTransformers.getIoToMainTransformer());
        Intrinsics.checkExpressionValueIsNotNull(compose, "api.getParticularRecharg\u2026rgeParticularResponse>())");
        return compose;
    }

    public final Observable<ParticularCheckResponse> fetchRechargeActivityStatus(String activityId) {
        Intrinsics.checkParameterIsNotNull(activityId, "activityId");
        // The activity id travels inside a RechargeParticularCheckRequest body rather than as a
        // query parameter.
        Observable<ParticularCheckResponse> compose = getApi().checkParticularRechargeStatus(new RechargeParticularCheckRequest(activityId))
                .compose(CacheTransformers.getIoToMainTransformer());
        Intrinsics.checkExpressionValueIsNotNull(compose, "api.checkParticularRecha\u2026rticularCheckResponse>())");
        return compose;
    }

    public final Observable<FirstRechargeStatus> fetchFirstRechargeStatus() {
        Observable<FirstRechargeStatus> compose = getApi().checkIsFirstRecharge().compose(CacheTransformers.getIoToMainTransformer());
        Intrinsics.checkExpressionValueIsNotNull(compose, "api.checkIsFirstRecharge\u2026s<FirstRechargeStatus>())");
        return compose;
    }

    public final ApiService getApi() {
        // The cast is needed because the Lazy field is raw; the first call here triggers
        // ApiServiceProvider.invoke.
        return (ApiService) OnlineApi.api.getValue();
    }
}
