package com.lorrenia.live.network

import com.lorrenia.framework.network.HttpClientFactory
import com.lorrenia.live.network.model.response.LiveListResponse
import com.lorrenia.live.network.model.response.LiveLoginResponse
import com.lorrenia.live.network.model.response.PendantListResponse
import com.lorrenia.live.network.model.response.RankContributionResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiServiceLive {
    /**
     * live-api/lives/all Live 直播-直播列表
     */
    @GET("lives/all")
    fun getAllLive(@Query("type") type: String): Observable<LiveListResponse>


    /**
     * 直播接口的 host
     */
    companion object LiveUrls {
        // Retrofit requires a base URL that ends in "/", and the relative paths above such as
        // "lives/all" resolve under its path. The live service sits under the app's server.
        // This is read once, when the live service is first built, so later changes do not move
        // an existing client.
        fun getUrl(): String {
            return HttpClientFactory.getBaseUrl() + "/live-api/"
        }
    }

    /**
     * 直播登录
     */
    @POST("user/login")
    fun login(
        @Query("access_token") accessToken: String,
        @Query("openid") openid: String = "",
        @Query("platform") platform: String = "liveapp",
        @Query("pt") pt: String = "1"
    ): Observable<LiveLoginResponse>

    /**
     * 获取挂件列表
     */
    @GET("live/advertisement")
    fun getPendantList(
        @Query("room_id") roomId: Long,
        @Query("room_uid") roomUid: String,
        @Query("promotion_id") promotionId: Long,
        @Query("category") category: String
    ): Observable<PendantListResponse>

    /**
     * 房间内贡献榜
     */
    @GET("rank/contribution")
    fun getRankContribution(@Query("singerId") singerId: Long): Observable<RankContributionResponse>
}
