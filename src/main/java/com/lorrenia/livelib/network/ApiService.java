package com.lorrenia.livelib.network;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.live.model.LiveFinishInfoRoot;
import com.lorrenia.live.network.model.request.KeepAliveRequest;
import com.lorrenia.live.network.model.request.LiveAdminRequest;
import com.lorrenia.live.network.model.request.LiveStartRequest;
import com.lorrenia.live.network.model.request.LiveStopRequest;
import com.lorrenia.live.network.model.request.LiveStreamInfoRequest;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.KeepAliveResponse;
import com.lorrenia.live.network.model.response.LiveAdminListResponse;
import com.lorrenia.live.network.model.response.LiveModelResponse;
import com.lorrenia.live.network.model.response.LiveStatusResponse;
import com.lorrenia.live.network.model.response.LiveStreamConfigResponse;
import com.lorrenia.livelib.bean.CallbackUserList;
import com.lorrenia.livelib.bean.CloudBean;
import com.lorrenia.livelib.bean.ContainerBean;
import com.lorrenia.livelib.bean.LevelTaskResponse;
import com.lorrenia.livelib.bean.LiveAnchorInfoBean;
import com.lorrenia.livelib.bean.LiveAnchorInfoRefreshBean;
import com.lorrenia.livelib.bean.LiveDataResponse;
import com.lorrenia.livelib.bean.LiveDetailResponse;
import com.lorrenia.livelib.bean.LiveIndexConfigResponse;
import com.lorrenia.livelib.bean.LiveListResponse2;
import com.lorrenia.livelib.bean.LiveParticipantBean;
import com.lorrenia.livelib.bean.LiveParticipantResponseBean;
import com.lorrenia.livelib.bean.LiveRandomPkInfoBean;
import com.lorrenia.livelib.bean.LiveStreamResponse;
import com.lorrenia.livelib.bean.LiveUserListResponse;
import com.lorrenia.livelib.bean.LiveVideoCallDeleteListBean;
import com.lorrenia.livelib.bean.LiveVideoQualityBean;
import com.lorrenia.livelib.bean.PhotoBean;
import com.lorrenia.livelib.bean.TopGiftResponse;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.quasato.general.bean.UploadUrlBean;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.bean.StarLightBean;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The live rooms' endpoints on the app's API server. Every path carries the {flavor}, {language}
 * and {density} placeholders that the client fills in.
 */
public interface ApiService {

    String LIVE = "/api/v17/android/{flavor}/{language}/phone/{density}/live/";

    // The hall: one page of rooms, the nearby rooms, a category's rooms, and a next page by URL.
    @GET(LIVE + "lives")
    Observable<LiveListResponse2> getLiveDataBean(@Query("type") int type);

    @GET(LIVE + "lives")
    Observable<LiveListResponse2> getLiveDataBean(@Query("type") int type, @Query("page") int page, @Query("is_full") int isFull);

    @GET
    Observable<LiveListResponse2> getLiveDataBean(@Url String url);

    @GET(LIVE + "lives/nearby")
    Observable<LiveListResponse2> getLiveNearByDataBean(@Query("type") int type, @Query("page") int page, @Query("lat") double lat,
                                                        @Query("lon") double lon, @Query("is_full") int isFull);

    @GET(LIVE + "lives/category")
    Observable<LiveListResponse2> getLiveCategoryDataBean(@Query("category_id") String categoryId);

    @GET(LIVE + "index/config")
    Observable<LiveIndexConfigResponse> getLiveIndexConfig();

    // A room.
    @GET(LIVE + "room/info")
    Observable<LiveDetailResponse> getLiveRoomInfo(@Query("uid") long userId);

    @GET(LIVE + "stream/info")
    Observable<LiveDataResponse> getLiveStreamInfoByUser(@Query("uid") String uid);

    @POST(LIVE + "stream/create")
    Observable<LiveStreamResponse> createNewLiveStreamInfo(@Query("live_id") long liveId, @Query("type") String type);

    @GET(LIVE + "stream/config")
    Observable<LiveStreamConfigResponse> getLiveStreamConfig(@Query("type") String type);

    @GET(LIVE + "status")
    Observable<LiveStatusResponse> getLiveStatus(@Query("live_id") long liveId);

    @GET(LIVE + "end/info")
    Observable<LiveFinishInfoRoot> getLiveEndInfo(@Query("live_id") long liveId);

    @POST(LIVE + "quality")
    Observable<BaseResponse2> updateLiveQuality(@Body LiveVideoQualityBean bean);

    @GET(LIVE + "log/upload-url")
    Observable<UploadUrlBean> getUploadLogUrl(@Query("file_name") String fileName);

    // Hosting: prepare, cover, start, keep alive, stream info, stop.
    @POST(LIVE + "prepare")
    Observable<LiveModelResponse> livePrepare(@Query("name") String liveName, @Query("device") String device,
                                              @Query("manufacturer") String manufacturer);

    @GET(LIVE + "cover")
    Observable<PhotoBean> getCoverImage(@Query("uid") String uid);

    @GET(LIVE + "cover/upload-url")
    Observable<ContainerBean> getLiveRoomCoverUploadUrls();

    @POST(LIVE + "cover/{user_id}/uploaded")
    Observable<CloudBean> postLiveRoomCoverSuccess(@Path("user_id") long userId);

    @POST(LIVE + "start")
    Observable<BaseResponse> liveStart(@Body LiveStartRequest request);

    @POST(LIVE + "keep-alive")
    Observable<KeepAliveResponse> keepAlive(@Body KeepAliveRequest request);

    @POST(LIVE + "stream/submit")
    Observable<BaseResponse> submitStreamInfo(@Body LiveStreamInfoRequest request);

    @POST(LIVE + "stop")
    Observable<BaseResponse> stopLive(@Body LiveStopRequest request);

    // Room admins.
    @GET(LIVE + "admin/list")
    Observable<LiveAdminListResponse> getLiveAdminList(@Query("room_id") long roomId);

    @POST(LIVE + "admin/add")
    Observable<BaseResponse> addLiveAdmin(@Body LiveAdminRequest request);

    @POST(LIVE + "admin/del")
    Observable<BaseResponse> delLiveAdmin(@Body LiveAdminRequest request);

    // Guardians and bidding.
    @GET(LIVE + "guardian/{live_uid}")
    Observable<GuardianBean> getLiveRoomGuardian(@Path("live_uid") long liveUid);

    @POST(LIVE + "guardian/{live_uid}/bidding")
    Observable<StarLightBean> postLiveRoomBidding(@Path("live_uid") long liveUid, @Body BiddingBean bidding);

    // Rankings and broadcaster levels.
    @GET(LIVE + "rank")
    Observable<PartyRankingList> getLiveRanking(@Query("category") String category);

    @GET(LIVE + "rank/room")
    Observable<PartyRankingList> rankLiveRoom(@Query("user_id") long userId, @Query("type") String type,
                                              @Query("time") String time, @Query("page") int page);

    @GET(LIVE + "rank/room/top-gift")
    Observable<PartyRankingList> rankLiveRoomFinishTopGift(@Query("user_id") long userId, @Query("live_id") long liveId,
                                                           @Query("type") String type, @Query("time") String time,
                                                           @Query("page") int page);

    @GET
    Observable<PartyRankingList> rankLiveRoomMore(@Url String url);

    @GET(LIVE + "broadcaster/level/task")
    Observable<LevelTaskResponse> getLiveBrocadcasterLevelTask(@Query("uid") String uid);

    @GET(LIVE + "broadcaster/level")
    Observable<UserLevelResponse> getLiveBrocadcasterLevel(@Query("uid") String uid);

    @GET(LIVE + "broadcaster/info")
    Observable<LiveAnchorInfoBean> getLiveBrocadcasterInfo(@Query("uid") String uid);

    @GET(LIVE + "broadcaster/refresh")
    Observable<LiveAnchorInfoRefreshBean> getLiveAnchorRefreshInfo(@Query("uid") String uid);

    // Video calls (connections).
    @POST(LIVE + "connect/add")
    Observable<BaseResponse2> postLiveConnectAdd(@Query("live_id") long liveId, @Query("call_type") String callType);

    @POST(LIVE + "connect/delete")
    Observable<BaseResponse2> getLiveConnectDelete(@Query("live_id") long liveId, @Query("user_id") long userId);

    @POST(LIVE + "connect/delete-list")
    Observable<BaseResponse2> postLiveConnectDeleteList(@Query("live_id") long liveId, @Body LiveVideoCallDeleteListBean bean);

    @GET(LIVE + "connect/list")
    Observable<CallbackUserList> getLiveConnectList(@Query("live_id") long liveId);

    @GET(LIVE + "connect/audience")
    Observable<CallbackUserList> getLiveConnectAudience(@Query("live_id") long liveId, @Query("page") int page);

    @GET
    Observable<CallbackUserList> getLiveConnectAudience(@Url String url);

    @GET(LIVE + "participants")
    Observable<LiveParticipantResponseBean> getParticipants(@Query("live_id") long liveId);

    @POST(LIVE + "participants/add")
    Observable<Response<Void>> addParticipant(@Query("live_id") long liveId, @Body LiveParticipantBean participant);

    @POST(LIVE + "participants/remove")
    Observable<Response<Void>> removeParticipant(@Query("live_id") long liveId, @Body LiveParticipantBean participant);

    // PK.
    @GET(LIVE + "pk/users")
    Observable<LiveUserListResponse> getLivePkUserList();

    @GET(LIVE + "pk/rank")
    Observable<TopGiftResponse> getLivePkRankList(@Query("live_id") long liveId, @Query("pk_id") String pkId,
                                                  @Query("page") int page);

    @GET(LIVE + "pk/random")
    Observable<LiveRandomPkInfoBean> getRandomPkInfo(@Query("live_id") long liveId);

    @POST(LIVE + "pk/random/join")
    Observable<LiveRandomPkInfoBean> joinRandomPkQueue(@Query("live_id") long liveId);

    @POST(LIVE + "pk/random/leave")
    Observable<LiveRandomPkInfoBean> leaveRandomPkQueue(@Query("live_id") long liveId);

    @POST(LIVE + "pk/random/search/join")
    Observable<LiveRandomPkInfoBean> joinRandomPkSearchQueue(@Query("live_id") long liveId);

    @POST(LIVE + "pk/random/search/leave")
    Observable<LiveRandomPkInfoBean> leaveRandomPkSearchQueue(@Query("live_id") long liveId);

    // Users.
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/app/user-info")
    Observable<List<UserModel>> getBatchUserInfo(@Body List<Long> uids);

    // The screen's width and density come before the path's user id (LiveRepository's order), and
    // Retrofit takes no @Path after a @Query: they go as headers.
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/profile/{user_id}")
    Observable<UserProfileBean> getUserProfile(@Header("width") int screenWidth, @Header("dpi") float density,
                                               @Path("user_id") String userId);
}
