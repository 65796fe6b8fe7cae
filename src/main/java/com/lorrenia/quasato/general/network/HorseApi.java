package com.lorrenia.quasato.general.network;

import android.content.Context;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.HttpClientFactory;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.quasato.general.bean.HorseInfosBean;
import com.lorrenia.quasato.general.bean.LatencyResponse;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.general.bean.latency.LatencyRequest;
import com.lorrenia.quasato.general.contentlanguage.LanguageListResponse;
import com.lorrenia.quasato.online.bean.PhotoUploadResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server API of the shared parts: content languages, the device's audio latency, the
 * upload places of album photos, and the mounts (horses) of live and party rooms. Its service is built on first use.
 */
public final class HorseApi {

    public static final HorseApi INSTANCE = new HorseApi();
    public static final HorseApi instance = INSTANCE;

    private Api api;

    private HorseApi() {
    }

    public synchronized Api getApi() {
        if (api == null) {
            api = new HttpClientFactory.ApiServiceBuilder((Context) App.INSTANCE).create(Api.class);
        }
        return api;
    }

    public interface Api {
        @GET("/api/v17/android/{flavor}/{language}/phone/{density}/content-language/list")
        Observable<LanguageListResponse> getContentLanguage(@Query("lang_type") String langType);

        @POST("/api/v17/android/{flavor}/{language}/phone/{density}/content-language/update")
        Observable<BaseResponse2> updateContentLanguage(@Body LanguageListResponse.LanguageUpdateRequest request);

        @POST("/api/v17/android/{flavor}/{language}/phone/{density}/device/latency")
        Observable<LatencyResponse> getDeviceLatency(@Body LatencyRequest request);

        /** Where to put size new album photos (each answer's photo_id is the photo's id). */
        @GET("/api/v17/android/{flavor}/{language}/phone/{density}/photos/get-upload-urls")
        Observable<PhotoUploadResult> getPhotoUploadUrls(@Query("size") int size);

        @GET("/api/v17/android/{flavor}/{language}/phone/{density}/horse/list")
        Observable<HorseInfosBean> getHorseInfos();

        @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/horse")
        Observable<UserHorseBean> getUserHorse();
    }
}
