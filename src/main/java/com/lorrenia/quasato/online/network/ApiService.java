/*
 * Declares the Retrofit HTTP endpoints that the online module calls, each returning an RxJava
 * Observable so that a request only runs once something subscribes to it. Every path shares one
 * prefix with {flavor}, {language} and {density} segments, and getSongs fills language, density
 * and song_id from its own parameters. ApiServiceProvider builds the implementation and OnlineApi
 * wraps the calls with thread switching and null checks.
 */
package com.lorrenia.quasato.online.network;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.online.bean.FirstRechargeStatus;
import com.lorrenia.quasato.online.bean.MediaResource;
import com.lorrenia.quasato.online.bean.ParticularCheckResponse;
import com.lorrenia.quasato.online.bean.RechargeParticularCheckRequest;
import com.lorrenia.quasato.online.bean.RechargeParticularRequest;
import com.lorrenia.quasato.online.bean.RechargeParticularResponse;
import com.lorrenia.quasato.online.bean.UpgradeInfoBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * POST with no body; the endpoint reports whether the current user has made a first charge.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/recharge/is-first-charge")
    Observable<FirstRechargeStatus> checkIsFirstRecharge();

    /**
     * scene and work_id are sent as query parameters, so a call looks like ...?scene=x&work_id=42.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/app-upgrade-info")
    Observable<UpgradeInfoBean> getAppUpgradeInfo(@Query("scene") String scene, @Query("work_id") long workId);

    /**
     * The request object is sent as the POST body; it carries the activity id that OnlineApi
     * wraps.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/recharge/charge-activity-status")
    Observable<ParticularCheckResponse> checkParticularRechargeStatus(@Body RechargeParticularCheckRequest request);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/recharge/first-charge")
    Observable<RechargeParticularResponse> getParticularRechargeInfo(@Body RechargeParticularRequest request);

    @Headers({"OpApiName:songs_addition"})
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}/addition")
    Observable<GetUserSongResponse> getSongs(
            @Path("language") String languege,
            @Path("density") String density,
            @Path("song_id") String songId,
            @Query("business_type") int businessType,
            @Query("media_type") String mediaType,
            @Query("start_recording_id") String startRecordId,
            @Query("exclude_song_map") int excludeSongMap);

    /**
     * Plain GET with no parameters, answered with a MediaResource.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/speed/config")
    Observable<MediaResource> ktvGetUploadSpeedConfig();
}
