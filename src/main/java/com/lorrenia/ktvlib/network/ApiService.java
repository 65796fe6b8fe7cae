package com.lorrenia.ktvlib.network;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.CoOwnerBean;
import com.lorrenia.ktvlib.bean.FollowRelationBean;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.KTVBlockerList;
import com.lorrenia.ktvlib.bean.KTVGatewayBean;
import com.lorrenia.ktvlib.bean.LeadSingerBean;
import com.lorrenia.ktvlib.bean.LobbyHomeBean;
import com.lorrenia.ktvlib.bean.MyRoomsBean;
import com.lorrenia.ktvlib.bean.PartyRankingSingerBean;
import com.lorrenia.ktvlib.bean.RoomAdminUpdate;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomDeleteBlockerBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.bean.RoomLevelBean;
import com.lorrenia.ktvlib.bean.RoomListBean;
import com.lorrenia.ktvlib.bean.RoomModeBean;
import com.lorrenia.ktvlib.bean.RoomRelationBean;
import com.lorrenia.ktvlib.bean.TaskInfoBean;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.bean.UploadUrlBean;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.bean.PhotoCoverRequest;
import com.lorrenia.quasato.online.bean.PhotoUploadResult;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxResultBean;
import com.lorrenia.quasato.online.bean.StarLightBean;
import com.lorrenia.quasato.general.bean.SearchArtistResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The party-room endpoints: the lobby, rooms and their settings, members' roles, blocks, guardian,
 * level, tasks and rankings, and the song and profile calls the rooms share with the app. Lists
 * page through the URL in their "callback". Errors come back as an HTTP error whose body is
 * {"error": {"code": ..., "message": ...}}.
 */
public interface ApiService {

    String KTV = "/api/v17/android/stm/{language}/phone/{density}/ktv/";

    /** The lobby's containers (banners, labels, rooms, friends' rooms, categories) of one type. */
    @GET(KTV + "lobby")
    Observable<List<LobbyHomeBean>> getKtvLobby(@Query("page") int page, @Query("type") int type);

    @GET(KTV + "room/{room_id}")
    Observable<RoomExtraBean> getKtvRoom(@Path("room_id") long roomId);

    @GET(KTV + "room/{room_id}")
    Observable<RoomExtraBean> getKtvRoom(@Path("room_id") long roomId, @Query("source_type") int sourceType);

    /** Creates a room from the form's settings. */
    @POST(KTV + "rooms")
    Observable<RoomExtraBean> postKtvRoom(@Body BaseRoomBean room);

    /** Changes the settings that the body carries. */
    @PATCH(KTV + "room/{room_id}")
    Observable<RoomExtraBean> patchKtvRoom(@Path("room_id") long roomId, @Body BaseRoomBean room);

    @PATCH(KTV + "room/{room_id}/mode")
    Observable<Response<RoomModeBean>> changeRoomMode(@Path("room_id") long roomId, @Body RoomModeBean mode);

    /** The current user's relation to the room: roles, following, who may join and sing. */
    @GET(KTV + "room/{room_id}/access")
    Observable<RoomRelationBean> accessRoom(@Path("room_id") long roomId);

    @GET(KTV + "room/{room_id}/gateway")
    Observable<KTVGatewayBean> getKTVGateway(@Path("room_id") long roomId);

    /** A room to go to when leaving one. */
    @GET(KTV + "room/leave/recommend")
    Observable<RoomExtraBean> getKtvRoomLeaveRecommend();

    /** The current user's rooms by role, and whether a room may be created. */
    @GET(KTV + "rooms/mine")
    Observable<MyRoomsBean> getKtvMyRoom();

    @GET(KTV + "rooms/mine/{type}")
    Observable<RoomListBean> getKtvMyRoom(@Path("type") String type);

    @GET
    Observable<RoomListBean> getKtvMyRoomAffiliated(@Url String url);

    /** Rooms the user was in, newest first. */
    @GET(KTV + "rooms/history")
    Observable<RoomListBean> getKtvRoomHistory(@Query("user_id") long userId);

    @GET
    Observable<RoomListBean> getKtvRoomHistory(@Url String url);

    @GET(KTV + "search/rooms")
    Observable<List<RoomBean>> getKtvSearchRoom(@Query("keyword") String keyword, @Query("page") int page);

    @PATCH(KTV + "room/{room_id}/co-owner")
    Observable<Response<Void>> updateCoOwner(@Path("room_id") long roomId, @Body CoOwnerBean bean);

    @PATCH(KTV + "room/{room_id}/admin")
    Observable<Response<Void>> updateAdmin(@Path("room_id") long roomId, @Body RoomAdminUpdate bean);

    @PATCH(KTV + "room/{room_id}/lead-singer")
    Observable<Response<Void>> updateContractSinger(@Path("room_id") long roomId, @Body LeadSingerBean bean);

    @GET(KTV + "room/{room_id}/blocks")
    Observable<KTVBlockerList> getRoomBlocker(@Path("room_id") long roomId, @Query("page") int page);

    @GET
    Observable<KTVBlockerList> getRoomBlockerMore(@Url String url);

    @HTTP(method = "DELETE", path = KTV + "room/blocks", hasBody = true)
    Observable<Response<Void>> removeRoomBlocker(@Body RoomDeleteBlockerBean bean);

    @GET(KTV + "room/{room_id}/guardian")
    Observable<GuardianBean> getKtvRoomGuardian(@Path("room_id") long roomId);

    @POST(KTV + "room/{room_id}/guardian/bidding")
    Observable<StarLightBean> postKtvRoomBidding(@Path("room_id") long roomId, @Body BiddingBean bean);

    @GET(KTV + "room/{room_id}/level")
    Observable<RoomLevelBean> getRoomLevelInfo(@Path("room_id") long roomId, @Query("user_id") String userId, @Query("token") String token);

    @GET(KTV + "room/{room_id}/task")
    Observable<TaskInfoBean> getKtvTaskInfo(@Path("room_id") long roomId);

    @POST(KTV + "room/{room_id}/task/complete")
    Observable<RoomTaskBoxResultBean> postPartyTaskComplete(@Path("room_id") long roomId, @Body RoomTaskBoxRequestBean request);

    /** A room's gift ranking: type "send" or "receive", time "day" or "total". */
    @GET(KTV + "room/{room_id}/rank")
    Observable<PartyRankingList> rankRoom(@Path("room_id") long roomId, @Query("type") String type, @Query("time") String time, @Query("page") int page);

    @GET
    Observable<PartyRankingList> rankRoomMore(@Url String url);

    /** The party ranking's top rooms (type "room"). */
    @GET(KTV + "ranking/top")
    Observable<List<RoomBean>> getPartyRankingTopRoom(@Query("type") String type);

    /** The party ranking's top singers (type "user"). */
    @GET(KTV + "ranking/top")
    Observable<List<PartyRankingSingerBean>> getPartyRankingTopSingers(@Query("type") String type);

    @GET(KTV + "photos/room/{room_id}")
    Observable<UserAlbum> getKtvRoomAlbum(@Path("room_id") long roomId);

    @GET
    Observable<UserAlbum> getKtvRoomAlbum(@Url String url);

    @GET(KTV + "photos/get-upload-urls")
    Observable<PhotoUploadResult> getKtvRoomPhotoUploadUrls(@Query("room_id") long roomId);

    @POST(KTV + "photos/success/room")
    Observable<BaseResponse2> postKtvRoomPhotoSuccess(@Body PhotoCoverRequest request);

    @DELETE(KTV + "photos/room/{rid}/{photos}")
    Observable<Response<Void>> delKtvRoomAlbum(@Path("rid") long rid, @Path("photos") String photos);

    @GET(KTV + "songs/main/{roomid}")
    Observable<SongList> ktvJukeboxSongLibrary(@Path("roomid") long roomId, @Query("recommend") int recommend, @Query("user_api") int version);

    @GET
    Observable<SongList> ktvJukeboxSongLibraryMore(@Url String url);

    @PATCH("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/songs/delete")
    Observable<Response<Void>> deleteRoomSongs(@Body RoomEditSongBean songs);

    /** The songs the user has added to their own list. */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/songs")
    Observable<SongList> myKtvSongs(@Path("user_id") String userId);

    @GET
    Observable<SongList> SongMore(@Url String url);

    @GET(KTV + "search/artists")
    Observable<SearchArtistResult> searchKtvArtists(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int version);

    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/{song_id}/addition")
    Observable<GetUserSongResponse> getSongs(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId, @Query("business_type") int businessType, @Query("media_type") String mediaType, @Query("start_recording_id") String startRecordingId, @Query("exclude_song_map") int excludeSongMap);

    @GET("/api/v17/android/stm/{language}/phone/{density}/users/profile/{user_id}")
    Observable<UserProfileBean> getUserProfile(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId);

    @GET("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/follow")
    Observable<FollowRelationBean> checkFollow(@Path("user_id") String userId);

    /** Where to put the party-room log file. */
    @GET(KTV + "log/upload-url")
    Observable<UploadUrlBean> getUploadLogUrl(@Query("device_id") String deviceId, @Query("version") String version, @Query("file_name") String fileName);
}
