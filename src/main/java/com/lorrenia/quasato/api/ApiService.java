/*
 * Declares the app's HTTP API as a Retrofit interface. Once Retrofit builds an implementation,
 * each abstract method turns its arguments into one request and converts the reply into the
 * declared type. Results come back as a lazy Call, an RxJava Observable or a Single, and nothing
 * is sent until the Call is executed or enqueued or the stream is subscribed. Many endpoints come
 * in pairs: a first-page method fills a path template, and a companion takes a complete @Url so
 * later pages can follow an address the caller supplies. The custom Op* and supportQUIC values
 * travel as ordinary request headers, and the interface itself holds no state.
 */
package com.lorrenia.quasato.api;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.converter.RawBody;
import com.lorrenia.framework.network.kit.ProgressRequestBody;
import com.lorrenia.framework.network.model.ErrorMessageBean2;
import com.lorrenia.quasato.session.ContestInfo;
import com.lorrenia.quasato.bean.AddProfileInfoBean;
import com.lorrenia.quasato.bean.AppConfigBean;
import com.lorrenia.quasato.bean.ContainerBean;
import com.lorrenia.quasato.bean.ContentConfigBean;
import com.lorrenia.quasato.bean.CosCredentialBean;
import com.lorrenia.quasato.bean.IncomeConfigBean;
import com.lorrenia.quasato.bean.LocationBean;
import com.lorrenia.quasato.bean.MultiPartInfoBean;
import com.lorrenia.quasato.bean.PlayListSongs;
import com.lorrenia.quasato.bean.PlaylistBean;
import com.lorrenia.quasato.bean.PlaylistData;
import com.lorrenia.quasato.bean.ProductListBean;
import com.lorrenia.quasato.bean.PublicRecordingRequest;
import com.lorrenia.quasato.bean.RecordingIdBean;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.bean.RequestBean.ContentLanguageRequest;
import com.lorrenia.quasato.bean.RequestBean.ContestCanvassRequest;
import com.lorrenia.quasato.bean.RequestBean.CreateRecordingRequest;
import com.lorrenia.quasato.bean.RequestBean.DislikeRequest;
import com.lorrenia.quasato.bean.RequestBean.NotificationPatchRequest;
import com.lorrenia.quasato.bean.RequestBean.OldReportRequest;
import com.lorrenia.quasato.bean.RequestBean.PictureActionRequest;
import com.lorrenia.quasato.bean.RequestBean.PostCommentRequest;
import com.lorrenia.quasato.bean.RequestBean.PurchaseRequest;
import com.lorrenia.quasato.bean.RequestBean.PurchaseSongRequest;
import com.lorrenia.quasato.bean.RequestBean.RecordingInviteRequest;
import com.lorrenia.quasato.bean.RequestBean.RecordingThumbnailRequest;
import com.lorrenia.quasato.bean.RequestBean.ReplyCommentRequest;
import com.lorrenia.quasato.bean.RequestBean.ReportLiveRequest;
import com.lorrenia.quasato.bean.RequestBean.ShareRequest;
import com.lorrenia.quasato.bean.RequestBean.TweetActionRequest;
import com.lorrenia.quasato.bean.RequestBean.UpdateDescRequest;
import com.lorrenia.quasato.bean.RequestBean.ViewRecordRequest;
import com.lorrenia.quasato.bean.SingArtistBean;
import com.lorrenia.quasato.bean.StoreBean;
import com.lorrenia.quasato.bean.UploadInfoBean;
import com.lorrenia.quasato.bean.UploadRequestBean;
import com.lorrenia.quasato.bean.VoteAlertBean;
import com.lorrenia.quasato.bean.ShareInfoBean;
import com.lorrenia.quasato.bean.GiftRankBean;
import com.lorrenia.quasato.bean.UserSubscriptionBean;
import com.lorrenia.quasato.bean.RecordingStatusBean;
import com.lorrenia.quasato.bean.CollabBean;
import com.lorrenia.quasato.bean.SongChartBean;
import com.lorrenia.quasato.bean.UserImagesRequest;
import com.lorrenia.quasato.bean.UploadMediaBean;
import com.lorrenia.quasato.comment.model.Comment;
import com.lorrenia.quasato.comment.model.CommentListBean;
import com.lorrenia.quasato.contentclassify.atuser.model.AtUserListBean;
import com.lorrenia.quasato.contentclassify.category.model.CreateEntranceModel;
import com.lorrenia.quasato.contentclassify.topic.rank.TopicRankBean;
import com.lorrenia.quasato.country.CountryCodeRequest;
import com.lorrenia.quasato.country.CountryInfoBean;
import com.lorrenia.quasato.detail.model.CommentResponse;
import com.lorrenia.quasato.detail.model.RecommendContentBean;
import com.lorrenia.quasato.detail.model.RepostResponse;
import com.lorrenia.quasato.detail.model.StickyState;
import com.lorrenia.quasato.discover.bean.BannerPageBean;
import com.lorrenia.quasato.discover.bean.CountriesBean;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.Category;
import com.lorrenia.quasato.general.bean.MedalSortItem;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.general.bean.RecordingPhotoInfo;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.general.bean.SearchArtistResult;
import com.lorrenia.quasato.general.bean.SearchOptions;
import com.lorrenia.quasato.general.bean.SearchSongResult;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.bean.TopicList;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserMedalInfo;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.list.PageResult;
import com.lorrenia.quasato.general.pendant.PendantActivityBean;
import com.lorrenia.quasato.live.bean.RankResp;
import com.lorrenia.quasato.live.bean.UserRankInfo;
import com.lorrenia.quasato.locker.domain.model.LockSuggest;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;
import com.lorrenia.quasato.lofter.post.model.GuideTopicBean;
import com.lorrenia.quasato.lofter.post.model.ImageTemplateModel;
import com.lorrenia.quasato.lofter.post.model.ImageUploadRequest;
import com.lorrenia.quasato.message.bean.MessageResponseBean;
import com.lorrenia.quasato.message.bean.NewMessageBean;
import com.lorrenia.quasato.message.MessageStatsBean;
import com.lorrenia.quasato.online.bean.PhotoUploadResult;
import com.lorrenia.quasato.online.bean.PhotoCoverRequest;
import com.lorrenia.quasato.profile.bean.GiftInfoBean;
import com.lorrenia.quasato.profile.bean.RecordingRankDetailRspBean;
import com.lorrenia.quasato.profile.bean.UserProfileRecordsBean;
import com.lorrenia.quasato.profile.bean.UserRankRspBean;
import com.lorrenia.quasato.recommendnotification.entity.RecommendNotificationBean;
import com.lorrenia.quasato.reported.ReportReasonsBean;
import com.lorrenia.quasato.share.model.FriendBean;
import com.lorrenia.quasato.share.model.RecordingUpdateModel;
import com.lorrenia.quasato.share.model.ShareDataBean;
import com.lorrenia.quasato.share.model.ShareInfoModel;
import com.lorrenia.quasato.share.model.ShareModel;
import com.lorrenia.quasato.share.model.TweetShareInfoModel;
import com.lorrenia.quasato.share.picture.PictureShareInfoModel;
import com.lorrenia.quasato.sing.bean.LibraryBean;
import com.lorrenia.quasato.trend.bean.TrendFeedResponse;
import com.lorrenia.quasato.trend.tabchannel.TrendTabsBean;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.request.RepostTweetRequest;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsInviteModel;
import com.lorrenia.quasato.user.connect.bean.FacebookConnectModel;
import com.lorrenia.quasato.user.connect.bean.GoogleConnectModel;
import com.lorrenia.quasato.user.connect.bean.GoogleInviteModel;
import com.lorrenia.quasato.user.connect.bean.InsideDataModel;
import com.lorrenia.quasato.user.connect.bean.InstagramConnectModel;
import com.lorrenia.quasato.user.connect.bean.InviteDataModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;
import com.lorrenia.quasato.user.connect.bean.TwitterConnectModel;
import com.lorrenia.quasato.user.connect.bean.TwitterInviteModel;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.DeviceModel;
import com.lorrenia.quasato.user.model.DeviceRequest;
import com.lorrenia.quasato.user.model.EmailBean;
import com.lorrenia.quasato.user.model.NextStepBean;
import com.lorrenia.quasato.user.model.NobleStealthRequest;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.EighteenPlusSettingBean;
import com.lorrenia.quasato.user.model.EighteenPlusStateRequest;
import com.lorrenia.quasato.user.model.FindFriendListBean;
import com.lorrenia.quasato.user.model.AccountPrivacyRequest;
import com.lorrenia.quasato.user.verify.VerifyEmailRequest;
import com.lorrenia.quasato.user.verify.VerifyEmailTokenBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    //Country
    @GET("/api/v17/android/stm/{language}/phone/{density}/app/province-list")
    Observable<RegionsBean> getRegions();

    @GET("/api/v17/android/stm/{language}/phone/{density}/discover/{chart_id}")
    Observable<DiscoverBean> getRegionsChart(@Path("chart_id") int chartId, @Query("province") String province);

    /**
     * The country value travels in the X-Country-GPS request header. When the argument is null,
     * Retrofit leaves that header out entirely, so the request then carries no country value.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/country")
    Observable<CountryInfoBean> getCountryOfLoction(@Header("X-Country-GPS") String userGPSCountry);

    /**
     * A tag id containing '/' is percent-encoded, so the whole value stays inside the single
     * {tag_id} segment. A null tag id throws before any request is built.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/tag/{tag_id}/songs")
    Observable<ArtistSongs> tagListSongs(@Path("tag_id") String tagId);


    /**
     * The supplied address replaces the template completely, so none of tagListSongs' placeholders
     * apply and the caller must pass a usable relative or absolute address. A null url makes
     * Retrofit throw.
     */
    @GET
    Observable<ArtistSongs> tagListSongsMore(@Url String url);


    /**
     * The room id fills {roomid}, and recommend and user_api are primitive ints, so both are
     * always sent, 0 included. For example, roomid 42, recommend 1 and version 3 give
     * main/42?recommend=1&user_api=3.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/ktv/songs/main/{roomid}")
    Observable<SongList> ktvJukeboxSongLibrary(@Path("roomid") long roomid, @Query("recommend") int recommend, @Query("user_api") int version);

    @GET
    Observable<SongList> ktvJukeboxSongLibraryMore(@Url String url);

    /* Artist */

    @GET("/api/v17/android/stm/{language}/phone/{density}/artists/{artist_id}/songs")
    Observable<ArtistSongs> artlistSongs(@Path("language") String language, @Path("density") String density, @Path("artist_id") String artist_id);

    /**
     * The returned Observable is cold, so each subscription issues a fresh GET to the given
     * address, and subscribing twice fetches the page twice.
     */
    @GET
    Observable<ArtistSongs> artlistSongsMore(@Url String url);

    /**
     * Unlike artlistSongs, this binds only artist_id and adds the user_api version, which as an
     * int is always in the query.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/ktv/artists/{artist_id}/songs")
    Observable<ArtistSongs> ktvArtlistSongs(@Path("artist_id") String artist_id, @Query("user_api") int version);

    @GET
    Observable<ArtistSongs> ktvArtlistSongsMore(@Url String url);

    /**
     * ArtistListBean is returned only here, and there is no templated first-page call for it, so
     * every page, the first included, is reached through a caller-built address.
     */
    @GET
    Observable<com.lorrenia.quasato.bean.ArtistListBean> artistList(@Url String url);

    /* blacklist */

    @GET("/api/v17/android/stm/{language}/phone/{density}/users/blocks")
    Observable<com.lorrenia.quasato.profile.bean.BlockUserListBean> getBlockUserList(@Query("page") int page);

    /**
     * Declared as Call<Void>, so Retrofit discards any reply body and only the status code,
     * headers or a network failure can be observed. Both path strings must be non-null or building
     * the request throws.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/empty")
    Call<Void> empty(@Path("language") String language, @Path("density") String density);

    /**
     * The static OpApiName header is added to each request alongside the query values.
     * business_type and exclude_song_map are ints and always present. media_type and
     * start_recording_id are dropped from the URL whenever they are null.
     */
    @Headers({"OpApiName:songs_addition"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/{song_id}/addition")
    Observable<GetUserSongResponse> getSongs(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId, @Query("business_type") int businessType, @Query("media_type") String mediaType, @Query("start_recording_id") String start_recording_id, @Query("exclude_song_map") int exclude_song_map);

    /**
     * song_id and place are query parameters, not path segments. A null song id therefore leaves
     * song_id out of the URL instead of failing the call.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/solo/ad")
    Observable<ShareModel> getSoloJumpInfo(@Path("language") String language, @Path("density") String density, @Query("song_id") String songId, @Query("place") String place);

    /**
     * type and update are primitives, so each is always sent, while a null record_id is dropped.
     * For example, type 2 and update 0 end the query with type=2&update=0.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/recording/coverimage")
    Observable<com.lorrenia.quasato.publish.edit.model.CollabCoverBean> getCollabRecordingDefaultCover(@Query("record_id") String record_id, @Query("type") int type, @Query("update") int update);

    /* Chart */

    @GET("/api/v17/android/stm/{language}/phone/{density}/discover/{rank_id}")
    Observable<DiscoverBean> getChart(@Path("language") String language, @Path("density") String density, @Path("rank_id") String rank_id, @Query("location") String location, @Query("period") String period, @Query("page") int page);

    /**
     * Overload of getChart that takes only an address. Java chooses between the two by parameter
     * list, so a call with one String argument always resolves here.
     */
    @GET
    Observable<DiscoverBean> getChart(@Url String url);

    /**
     * Both path segments are bound from arguments, unlike getRegionsChart, so the caller's
     * language and density strings go directly into the URL.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/discover/countries")
    Observable<List<CountriesBean>> getChartCountries(@Path("language") String language, @Path("density") String density);

    /**
     * location and province are independent optional filters, each left off the URL when null.
     * Passing both as null sends the path with no query string.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/discover")
    Observable<List<DiscoverBean>> getDiscover(@Path("language") String language, @Path("density") String density, @Query("location") String location, @Query("province") String province);


    /**
     * Only song_id is bound from the arguments. The fixed header value song_basic_info accompanies
     * every request made through this method.
     */
    @Headers({"OpApiName:song_basic_info"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/{song_id}")
    Observable<SongBean> songDetail(@Path("song_id") String songId);

    /**
     * The five song chart methods share one shape and one response type. They differ only in the
     * last path segment and the matching OpApiName label, for example chart/collab with
     * song_chart_collab here and chart/daily with song_chart_daily next.
     */
    @Headers({"OpApiName:song_chart_collab"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/{song_id}/chart/collab")
    Observable<SongChartBean> songChartCollab(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    @Headers({"OpApiName:song_chart_daily"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/{song_id}/chart/daily")
    Observable<SongChartBean> songChartDaily(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    /**
     * The Java name is spelled songChartFirends while the path says friends. Call sites must use
     * the method name exactly as written.
     */
    @Headers({"OpApiName:song_chart_friends"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/{song_id}/chart/friends")
    Observable<SongChartBean> songChartFirends(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    @Headers({"OpApiName:song_chart_hot"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/{song_id}/chart/hot")
    Observable<SongChartBean> songChartHot(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    @Headers({"OpApiName:song_chart_new"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/{song_id}/chart/new")
    Observable<SongChartBean> songChartNew(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    /**
     * Continuation shared by all five chart kinds. Which chart is loaded depends entirely on the
     * passed address, since this method adds nothing of its own.
     */
    @GET
    Observable<SongChartBean> songChartMore(@Url String url);

    /**
     * user_id goes into the path, so a null id throws before any request is sent. The reply is
     * parsed as a SongList.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/songs")
    Observable<SongList> mySongs(@Path("user_id") String userId);


    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/new")
    Observable<ArtistSongs> newSongs(@Path("language") String language, @Path("density") String density);


    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/most-sung")
    Observable<ArtistSongs> mostSongs(@Path("language") String language, @Path("density") String density);


    @GET
    Observable<ArtistSongs> newSongsMore(@Url String url);

    @GET
    Observable<ArtistSongs> mostSongsMore(@Url String url);

    /**
     * The id list becomes the entire request body, serialized by the configured converter. An
     * empty list is still posted, while a null list makes Retrofit throw while building the
     * request.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/send_invite/twitter")
    Observable<BaseResponse2> sendTwitterInvite(@Path("language") String language, @Path("density") String density, @Body List<String> ids);


    /**
     * The only per-call inputs are the language and density path values. No query parameters are
     * added, and the fixed OpApiName header goes with every call.
     */
    @Headers({"OpApiName:feeds_sing_library_artist"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/feeds/sing/library/artist")
    Observable<List<SingArtistBean>> singArtist(@Path("language") String language, @Path("density") String density);

    /**
     * is_new_user is a primitive boolean, so it is always sent as the text true or false.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/library/main")
    Observable<List<LibraryBean>> getLibraryMain(@Path("language") String language, @Path("density") String density, @Query("is_new_user") boolean isNewUser);

    /**
     * Loads one library subpage from a caller-supplied address and returns a single LibraryBean,
     * where getLibraryMain returns a list of them.
     */
    @GET
    Observable<LibraryBean> getSingSubpage(@Url String url);

    /**
     * Returns a Call, so the caller chooses blocking execute() or asynchronous enqueue(). A Call
     * instance runs only once, and clone() is needed to repeat it. haveFB and firstStartUp are
     * plain strings, dropped from the query when null.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/config")
    @Headers({"OpApiName:config"})
    Call<AppConfigBean> config(@Path("language") String language, @Path("density") String density, @Query("haveFB") String haveFB, @Query("firstStartUp") String firstStartUp);

    /**
     * Same config endpoint plus need_huanxin_user. That value is an int and is always sent, so
     * this overload cannot leave it out; config is the variant without it.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/config")
    @Headers({"OpApiName:config"})
    Call<AppConfigBean> configHasChatInfo(@Path("language") String language, @Path("density") String density, @Query("haveFB") String haveFB, @Query("firstStartUp") String firstStartUp, @Query("need_huanxin_user") int needChatDetail);


    /**
     * Binds language and density as arguments and parses the reply as ContentConfigBean, with no
     * query parameters.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/app/content/config")
    Observable<ContentConfigBean> contentConfig(@Path("language") String language, @Path("density") String density);


    /**
     * Takes no arguments at all, so none of the path placeholders is filled by this method.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/money/finance/usermoney")
    Observable<IncomeConfigBean> incomeConfig();

    /**
     * 免费送会员
     *
     * @param userId
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/internal/users/{user_id}/free-vip")
    Call<Object> freevip(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId, @Query("token") String token);

    /**
     * Declared as POST but takes no body argument, so Retrofit sends an empty request body.
     */
    @Headers({"OpApiName:playlists"})
    @POST("/api/v17/android/stm/{language}/phone/{density}/playlists")
    Observable<PlaylistBean> playlist(@Path("language") String language, @Path("density") String density);

    /**
     * Uses the singular playlist/{id} path, which is distinct from playlists/{id}/songs used by
     * playlistsongFromId. The reply is parsed into FeedItemBean through a Call.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/playlist/{id}")
    Call<com.lorrenia.quasato.bean.FeedItemBean> playListDetail(@Path("language") String language, @Path("density") String density, @Path("id") String id);

    @GET
    Observable<PlayListSongs> playlistsong(@Url String url);

    /**
     * First page of a playlist's songs by id. playlistsong follows later pages through a complete
     * address and returns the same PlayListSongs type.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/playlists/{id}/songs")
    Observable<PlayListSongs> playlistsongFromId(@Path("language") String language, @Path("density") String density, @Path("id") String id);

    /**
     * The four Free and VIP new and hot lists differ only in two path words, for example free/new
     * here and vip/hot further down. All return SongList.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/free/new")
    Observable<SongList> FreeSongNew(@Path("language") String language, @Path("density") String density);

    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/free/hot")
    Observable<SongList> FreeSongHot(@Path("language") String language, @Path("density") String density);

    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/vip/new")
    Observable<SongList> VIPSongNew(@Path("language") String language, @Path("density") String density);

    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/vip/hot")
    Observable<SongList> VIPSongHot(@Path("language") String language, @Path("density") String density);

    /**
     * One continuation serves all four song lists. The list kind is fixed by the address passed
     * in, not by this method.
     */
    @GET
    Observable<SongList> SongMore(@Url String url);

    /**
     * Shares the store path with getProductList but sends no query parameters and parses into
     * StoreBean. Swapping the two also changes the response type the caller receives.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/store")
    Call<StoreBean> getStoreList(@Path("language") String language, @Path("density") String density);

    /**
     * Both query values are optional: a null type or a null vip_invite_user_id is simply omitted
     * from the URL.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/store")
    Observable<ProductListBean> getProductList(@Query("type") String type, @Query("vip_invite_user_id") String vipInviteUserId);


    /**
     * Rx form of the purchases POST, binding no path segments. The Observable is cold, so each
     * subscription posts the purchase again, and subscribing twice sends it twice.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/purchases")
    Observable<UserSubscriptionBean> purchaseSync(@Body PurchaseRequest request);


    /**
     * Call form of the same purchases POST, with language and density bound explicitly and no
     * retry headers.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/purchases")
    Call<UserSubscriptionBean> purchase(@Path("language") String language, @Path("density") String density, @Body PurchaseRequest request);

    /**
     * Adds three per-call headers. A null autoRetry omits OpAutoRetry, while backoffMult and
     * maxRetries are ints and always sent. For example, true, 2 and 3 yield OpAutoRetry: true,
     * OpAutoRetry_backoffMult: 2 and OpAutoRetry_maxRetries: 3.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/purchases")
    Call<UserSubscriptionBean> purchase(@Path("language") String language, @Path("density") String density, @Body PurchaseRequest request, @Header("OpAutoRetry") Boolean autoRetry, @Header("OpAutoRetry_backoffMult") int backoffMult, @Header("OpAutoRetry_maxRetries") int maxRetries);

    /**
     * Four path values and a converted body. The result is typed as Object, so callers receive
     * whatever untyped structure the converter produces and must inspect it themselves.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/songs/{song_id}")
    Call<Object> purchaseSong(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId, @Path("song_id") String songId, @Body PurchaseSongRequest request);


    @GET("/api/v17/android/stm/{language}/phone/{density}/users/profile/{user_id}")
    Observable<UserProfileBean> getUserProfile(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId);

    /**
     * Profile records and profile songs both parse into UserProfileRecordsBean and take only an
     * address. Which list is loaded depends entirely on the URL passed.
     */
    @GET
    Observable<UserProfileRecordsBean> getUserProfileRecords(@Url String url);

    @GET
    Observable<UserProfileRecordsBean> getUserProfileSongs(@Url String url);


    /**
     * The body is a prebuilt okhttp3 RequestBody, which Retrofit sends as is without running the
     * converter. The caller therefore decides the content type and encoding.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/profile/edit")
    Observable<BaseResponse2> updateProfileRx(@Path("language") String language, @Path("density") String density, @Body RequestBody body);

    /**
     * The six career and education calls all post AddProfileInfoBean, and the operation is carried
     * only by the last two path words, for example career/add here and edu/del at the end.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/profile/career/add")
    Observable<BaseResponse2> addCareer(@Body AddProfileInfoBean bean);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/profile/career/edit")
    Observable<BaseResponse2> editCareer(@Body AddProfileInfoBean bean);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/profile/career/del")
    Observable<BaseResponse2> deleteCareer(@Body AddProfileInfoBean bean);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/profile/edu/add")
    Observable<BaseResponse2> addEducation(@Body AddProfileInfoBean bean);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/profile/edu/edit")
    Observable<BaseResponse2> editEducation(@Body AddProfileInfoBean bean);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/profile/edu/del")
    Observable<BaseResponse2> deleteEducation(@Body AddProfileInfoBean bean);

    @GET("/api/v17/android/stm/{language}/phone/{density}/diamond")
    Observable<GiftInfoBean> getGiftInfo(@Path("language") String language, @Path("density") String density);

    /**
     * The result is an untyped Object inside a Call. Following pages go through
     * getNotificationsMoreList with a complete address.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/notifications")
    Call<Object> getUserNotification(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId);

    @GET
    Call<Object> getNotificationsMoreList(@Url String url);

    /**
     * A Single emits exactly one parsed list or one error. page_size is an int and always sent,
     * and a null kind is left out.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/lockscreen/recommend")
    Single<List<LockSuggest>> getLockScreenRecommend(@Query("page_size") int pageSize, @Query("kind") String kind);

    @PATCH("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/notification/{notification_id}")
    Call<ResponseBody> patchUserNotification(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId, @Path("notification_id") String notificationId, @Body NotificationPatchRequest request);

    /**
     * The credentials arrive as the accessToken and oauthTokenSecret headers, each omitted when
     * null. user_id fills the path, and the DeviceRequest body must not be null.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/logout/{user_id}")
    Observable<BaseResponse2> logout(@Header("accessToken") String accessToken, @Header("oauthTokenSecret") String oauthToken, @Path("user_id") String userId, @Body DeviceRequest request);

    /**
     * Each map entry becomes one form-data part named by its key, with the RequestBody as its
     * content. A null map, key or value makes Retrofit throw. OkHttp also refuses a multipart body
     * with no parts, so an empty map fails as well.
     */
    @Headers("supportQUIC:false")
    @POST("/api/v17/android/stm/{language}/phone/{density}/newreport")
    @Multipart
    Observable<BaseResponse2> postReport(@PartMap Map<String, RequestBody> args);


    /**
     * Two multipart parts: cover_img_type is an int passed through the configured request
     * converter, and cover_image is sent as the given RequestBody unchanged. The recording id
     * fills the path.
     */
    @Headers("supportQUIC:false")
    @POST("/api/v17/android/stm/{language}/phone/{density}/recording/image/{recording_id}")
    @Multipart
    Observable<BaseResponse2> uploadRecordingCover(@Path("recording_id") String recordingId, @Part("cover_img_type") int coverImageType, @Part("cover_image") RequestBody photo);


    /**
     * The connect calls for facebook, phone, twitter, instagram and google each post their own
     * model type to connect/ plus the service word. The converted model is the whole body.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/connect/facebook")
    Observable<BaseResponse2> uploadFacebookToken(@Body FacebookConnectModel model);


    @POST("/api/v17/android/stm/{language}/phone/{density}/connect/phone")
    Observable<BaseResponse2> uploadPhoneToken(@Body ContactsConnectModel model);


    /**
     * The image upload request becomes the converted body, and the reply is parsed into a
     * PictureModel.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/image/upload")
    Observable<PictureModel> uploadImage(@Body ImageUploadRequest request);

    /**
     * 设置是否显示年龄
     *
     * @param body 是否显示年龄参数
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/user/age_invisible")
    Observable<com.lorrenia.framework.network.converter.BaseResponse2> updateBirthdayState(@Body RequestBody body);

    /**
     * The path word public is fixed, so the chosen privacy state travels only inside the
     * AccountPrivacyRequest body.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/public")
    Observable<BaseResponse2> setAccountIsPrivate(@Body AccountPrivacyRequest model);


    /**
     * Takes no arguments and returns the friend list as a single List in one response.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/friends/all")
    Observable<List<FriendBean>> getAllFriends();

    @POST("/api/v17/android/stm/{language}/phone/{density}/connect/twitter")
    Observable<BaseResponse2> uploadTwitterToken(@Body TwitterConnectModel model);


    @POST("/api/v17/android/stm/{language}/phone/{density}/connect/instagram")
    Observable<BaseResponse2> uploadInstagramToken(@Body InstagramConnectModel model);



    @POST("/api/v17/android/stm/{language}/phone/{density}/connect/google")
    Observable<BaseResponse2> uploadGoogleToken(@Body GoogleConnectModel model);


    /**
     * type is a free-form path segment, so a type of x makes the URL end in disconnect/x. A null
     * type throws.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/disconnect/{type}")
    Observable<BaseResponse2> disconnectThirdPartyAccount(@Path("language") String language, @Path("density") String density, @Path("type") String type);

    /**
     * The Java parameter is named type but is sent as the filter query parameter, and it is
     * dropped when null.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/connect")
    Observable<ThirdPartyDataModel> getThirdPartyData(@Path("language") String language, @Path("density") String density, @Query("filter") String type);



    /**
     * 关注所有内部好友
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/friending/follow_all/{type}")
    Observable<BaseResponse2> followAllInsideFriend(@Path("type") String type);


    /**
     * Same free-form type segment as followAllInsideFriend, so a type of x gives friending/x.
     * getMoreInsideFriendList continues with complete addresses.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/friending/{type}")
    Observable<InsideDataModel> getInsideFriendList(@Path("type") String type);


    @GET
    Observable<InsideDataModel> getMoreInsideFriendList(@Url String url);


    /**
     * Each invite list has two overloads sharing one name. The one-String version follows an
     * address, and the two-String version binds language and density for the first request. Since
     * both take Strings, the number of arguments alone decides which one runs.
     */
    @GET
    Observable<InviteDataModel<ContactsInviteModel>> getContactsInviteFriendList(@Url String url);

    @GET("/api/v17/android/stm/{language}/phone/{density}/invite/contacts")
    Observable<InviteDataModel<ContactsInviteModel>> getContactsInviteFriendList(@Path("language") String language, @Path("density") String density);


    @GET
    Observable<InviteDataModel<GoogleInviteModel>> getGoogleInviteFriendList(@Url String url);

    @GET("/api/v17/android/stm/{language}/phone/{density}/invite/google")
    Observable<InviteDataModel<GoogleInviteModel>> getGoogleInviteFriendList(@Path("language") String language, @Path("density") String density);


    @GET
    Observable<InviteDataModel<TwitterInviteModel>> getTwitterInviteFriendList(@Url String url);

    @GET("/api/v17/android/stm/{language}/phone/{density}/invite/twitter")
    Observable<InviteDataModel<TwitterInviteModel>> getTwitterInviteFriendList(@Path("language") String language, @Path("density") String density);


    @POST("/api/v17/android/stm/{language}/phone/{density}/image/share-sm")
    Observable<BaseResponse2> shareToQuasaTo(@Body com.lorrenia.quasato.share.model.ShareToQuasaToRequest request);

    /**
     * All three path values are required, and a null one throws before any request leaves the
     * client.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/availability")
    Observable<RecordingStatusBean> getARecodingAvailable(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recording_id);

    /**
     * The static headers set OpAutoRetry:true and the name label, and the first argument adds
     * another OpAutoRetry header. Retrofit appends same-named headers rather than replacing them,
     * so passing true sends OpAutoRetry twice, while null sends only the static one. The two ints
     * are always sent.
     */
    @Headers({"OpApiName:upload_get_upload_recording_url", "OpAutoRetry:true"})
    @POST("/api/v17/android/stm/{language}/phone/{density}/media")
    Call<UploadInfoBean> media(@Header("OpAutoRetry") Boolean autoRetry, @Header("OpAutoRetry_backoffMult") int backoffMult, @Header("OpAutoRetry_maxRetries") int maxRetries, @Body UploadRequestBean fileInfo);

    /**
     * 将录音设置为公开
     *
     * @param recordingId
     */
    @PATCH("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}")
    Observable<BaseResponse2> publicRecording(@Path("recording_id") String recordingId, @Body PublicRecordingRequest body);

    /**
     * The path has no id segment, so the recording being described is identified only through the
     * UpdateDescRequest body.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/update-desc")
    Observable<BaseResponse2> updateRecordingDesc(@Body UpdateDescRequest request);

    /**
     * photos is a single string filling one segment, with any '/' in it percent-encoded.
     * Response<Void> exposes the status code while discarding the body.
     */
    @DELETE("/api/v17/android/stm/{language}/phone/{density}/ktv/photos/room/{rid}/{photos}")
    Observable<Response<Void>> delKtvRoomAlbum(@Path("rid") long rid, @Path("photos") String photos);



    /**
     * has_cache is a primitive boolean, always sent as true or false. The following, newme and
     * rank feeds share this shape and continue through getMessageMore.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/messages/following")
    Observable<MessageResponseBean> getFollowingMessage(@Query("has_cache") boolean hasCache);


    @GET("/api/v17/android/stm/{language}/phone/{density}/messages/newme")
    Observable<MessageResponseBean> getYouMessageNew(@Query("has_cache") boolean hasCache);


    @GET("/api/v17/android/stm/{language}/phone/{density}/messages/rank")
    Observable<MessageResponseBean> getRankingMessage(@Query("has_cache") boolean hasCache);


    @GET
    Observable<MessageResponseBean> getMessageMore(@Url String url);

    /**
     * No arguments and no query parameters. The reply is parsed as a NewMessageBean.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/messages/new")
    Observable<NewMessageBean> messageNewRx();

    /**
     * channel is an int, so it always appears in the query, 0 included.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/banner/active/show")
    Observable<ContestInfo> showActiveBanner(@Query("channel") int channel);


    @GET("/api/v17/android/stm/{language}/phone/{density}/banner/active?page=1")
    Observable<BannerPageBean> getContest(@Query("channel") int channel);

    /**
     * One-String getContest overload. Pages beyond the first are reached by passing their complete
     * address here.
     */
    @GET
    Observable<BannerPageBean> getContest(@Url String url);

    @GET("/api/v17/android/stm/{language}/phone/{density}/contest")
    Observable<BannerPageBean> getContest(@Path("language") String language, @Path("density") String density);

    /**
     * type fills the last segment of sm/publish, so one method posts different publish kinds. It
     * returns a Call, while repostTweet is exposed both as an Observable and as a Call.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/publish/{type}")
    Call<com.lorrenia.quasato.tweet.model.TweetBean> postTweet(@Path("type") String type, @Body com.lorrenia.quasato.tweet.model.request.PublishTweetRequest request);

    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/publish/repost")
    Observable<TweetBean> repostTweet(@Body RepostTweetRequest request);

    /**
     * Call form of repostTweet on the same path. A Call runs once and must be cloned to send the
     * same repost again.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/publish/repost")
    Call<TweetBean> repostTweetCall(@Body RepostTweetRequest request);



    @POST
    @Streaming
    Call<ResponseBody> postFile(@Url String url, @Body ProgressRequestBody request);


    /**
     * The body is delivered as the bytes arrive instead of being read into memory first, so large
     * files can be written out piece by piece. The subscriber owns the ResponseBody and must close
     * it.
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);


    /**
     * HEAD returns headers only. Retrofit requires a Void body type for HEAD, and the Response
     * wrapper lets the caller read the status and headers.
     */
    @HEAD
    Observable<Response<Void>> getHeadInfo(@Url String url);

    /**
     * PUT to a complete address. OpApiName and OpResSize are per-call header values, each dropped
     * when null. The reply body stays unbuffered for the caller to read and close.
     */
    @PUT
    @Streaming
    Call<ResponseBody> putFile(@Url String url, @Header("OpApiName") String opApiName, @Header("OpResSize") String opResSize, @Body ProgressRequestBody request);

    /**
     * GET to an arbitrary address whose reply body is discarded, so only success, status and
     * headers can be observed through the Call.
     */
    @GET
    Call<Void> emptyResource(@Url String url);

    /**
     * 获取广告链接
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/lakh/ad")
    Observable<Object> getLakhAd();


    /**
     * Single-argument form of the upload URL lookup, which sends room_id and no size parameter.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/ktv/photos/get-upload-urls")
    Observable<PhotoUploadResult> getKtvRoomPhotoUploadUrls(@Query("room_id") long roomId);

    /**
     * Overload that adds size. Both values are primitives, so a size of 0 is still sent as size=0.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/ktv/photos/get-upload-urls")
    Observable<PhotoUploadResult> getKtvRoomPhotoUploadUrls(@Query("room_id") long roomId, @Query("size") int size);

    /**
     * The PhotoCoverRequest is the whole body, and the reply is the generic BaseResponse2.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/ktv/photos/success/room")
    Observable<BaseResponse2> postKtvRoomPhotoSuccess(@Body PhotoCoverRequest request);



    /**
     * POST with no body argument, so Retrofit sends an empty body. The template uses a {flavor}
     * segment that no argument fills, and the result is untyped.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/language/change")
    Observable<Object> getContentLanguageConfig();

    /**
     * No arguments. The reply is parsed into ProfileRankNumBean, a type nested in
     * MessageStatsBean.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/data")
    Observable<MessageStatsBean.ProfileRankNumBean> getProfileRankNum();


    /**
     * The EmailBean is the body, and the Call yields the generic BaseResponse2 rather than a
     * dedicated model.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/password/lost")
    Call<BaseResponse2> password(@Path("language") String language, @Path("density") String density, @Body EmailBean body);


    /**
     * 获取feed流列表
     */
    @Headers({"OpApiName:feeds_home_trending"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/feeds/trending")
    Observable<TrendFeedResponse> getTrendFeatured(@Query("push_auth") String push_auth, @Query("contact_auth") String contact_auth, @Query("gps_auth") String gps_auth);

    /**
     * 获取feed流列表
     */
    @Headers({"OpApiName:feeds_home_following"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/feeds/newfollow")
    Observable<TrendFeedResponse> getTrendFollow(@Query("push_auth") String push_auth, @Query("contact_auth") String contact_auth, @Query("gps_auth") String gps_auth);

    /**
     * 获取feed流列表
     */
    @Headers({"OpApiName:feeds_home_collab"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/feeds/collab")
    Observable<TrendFeedResponse> getTrendCollab(@Query("push_auth") String push_auth, @Query("contact_auth") String contact_auth, @Query("gps_auth") String gps_auth);

    /**
     * 获取feed流列表
     */
    @Headers({"OpApiName:feeds_home_nearby"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/feeds/nearby")
    Observable<TrendFeedResponse> getTrendNearBy(@Query("push_auth") String push_auth, @Query("contact_auth") String contact_auth, @Query("gps_auth") String gps_auth, @Query("longitude") Double longitude, @Query("latitude") Double latitude);

    /**
     * 获取图片流列表
     */
    @Headers({"OpApiName:feeds_home_image"})
    @GET("/api/v17/android/stm/{language}/phone/{density}/feeds/image")
    Observable<TrendFeedResponse> getTrendPhotos(@Query("push_auth") String push_auth, @Query("contact_auth") String contact_auth, @Query("gps_auth") String gps_auth);

    /**
     * 获取个人信息流列表
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/user/feeds")
    Observable<TrendFeedResponse> getTrendMoment(@Query("user_id") String user_id);


    /**
     * 获取更多feed流
     */
    @GET
    Observable<TrendFeedResponse> getTrendFeed(@Url String nextUrl);

    /**
     * 获取用户Moment
     */
    @GET
    Observable<TrendFeedResponse> getTrendMomentLoadMore(@Url String nextUrl);


    /**
     * 获取更多feed流
     */
    @GET
    Observable<TrendFeedResponse> getTrendMoreData(@Url String nextUrl);


    /**
     * 获取附近的人的数据
     */
    @GET
    Observable<TrendFeedResponse> getTrendNearByFeed(@Url String nextUrl, @Query("lon") Double lon, @Query("lat") Double lat);

    /**
     * 获取动态tagList
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/channel/list")
    Observable<TrendTabsBean> getTrendTabs();


    /**
     * 上传标签编辑信息
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/channel")
    Observable<BaseResponse2> postEditedChannel(@Body TrendTabsBean.TrendTabEditRequest request);

    /**
     * id is a long placed in the path, so 15 becomes category/15. type is dropped when null.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/category/{id}")
    Observable<TrendFeedResponse> getTagFeedList(@Path("id") long tagId, @Query("type") String type);

    /**
     * Uses the same long id under a different path family, category-detail, and returns an untyped
     * result.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/category-detail/{id}")
    Observable<Object> getTagDetail(@Path("id") long tagId);


    /**
     * 不喜欢
     *
     * @param request
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/feeds/dislike")
    Observable<BaseResponse2> dislike(@Body DislikeRequest request);


    /**
     * 上传到通讯录
     *
     * @param body
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/contacts")
    Observable<BaseResponse2> uploadContacts(@Body RawBody body);

    /**
     * Overload of uploadContacts that also binds language and density from arguments. Both
     * overloads post a RawBody.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/contacts")
    Observable<BaseResponse2> uploadContacts(@Path("language") String language, @Path("density") String density, @Body RawBody body);


    /**
     * 组队邀请
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/recording/invite/message")
    Observable<BaseResponse2> recordingInvite(@Body RecordingInviteRequest request);

    /**
     * 获取某一条动态详情
     *
     * @param tweetId
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/detail")
    Observable<TweetContainerBean> getTweet(@Query("sm_id") String tweetId);

    /**
     * The tweet actions here and the comment actions further down all send TweetActionRequest. The
     * path alone selects the action, and the request object carries everything else.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/dislike")
    Observable<BaseResponse2> dislikeTweet(@Body com.lorrenia.quasato.bean.RequestBean.TweetActionRequest request);

    /**
     * Posts to sm/like. Nothing in the path tells like from unlike, so any difference between them
     * can only come from the request object's contents.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/like")
    Observable<BaseResponse2> unlikeWithTweetResponse(@Body TweetActionRequest request);

    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/favor")
    Observable<BaseResponse2> favoriteTweet(@Body TweetActionRequest request);

    /**
     * 删除动态
     *
     * @param request
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/delete")
    Observable<BaseResponse2> deleteTweet(@Body TweetActionRequest request);

    /**
     * Share reporting uses the same TweetActionRequest body as the other sm actions, sent to
     * sm/share.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/share")
    Observable<BaseResponse2> reportTweetShare(@Body TweetActionRequest request);


    /**
     * 删除评论
     *
     * @param request
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/comment/del")
    Observable<BaseResponse2> deleteComment(@Body TweetActionRequest request);


    /**
     * First page of a tweet's comments, keyed by the sm_id query value. Later pages go through
     * getTweetCommentLoadMoreData with a complete address.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/comments")
    Observable<CommentResponse> getTweetCommentData(@Query("sm_id") String tweetId);

    @GET
    Observable<CommentResponse> getTweetCommentLoadMoreData(@Url String next);

    /**
     * Returns the detail model's Comment class, which differs from the comment package's Comment
     * used for picture and recording comments.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/comment/add")
    Observable<com.lorrenia.quasato.detail.model.Comment> sendComment(@Body TweetActionRequest request);

    /**
     * Hot comments share the sm_id query and the CommentResponse type with getTweetCommentData but
     * come from a separate path.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/hot_comments")
    Observable<CommentResponse> getTweetHotCommentData(@Query("sm_id") String tweetId);

    /**
     * First page of a tweet's reposts. getTweetRepostLoadMoreData continues it with complete
     * addresses.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/repost/list")
    Observable<RepostResponse> getTweetRepostData(@Query("sm_id") String tweetId);

    @GET
    Observable<RepostResponse> getTweetRepostLoadMoreData(@Url String next);

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/detail/sticky")
    Observable<StickyState> getTweetSticky(@Query("sm_id") String tweetId);

    @GET("/api/v17/android/stm/{language}/phone/{density}/image/share")
    Observable<PictureShareInfoModel> getPicShareContent(@Query("image_id") String imageId);

    /**
     * The picture calls from here on reuse PictureActionRequest for every operation. Some bind
     * language and density as arguments and some do not; deleteAPicture binds them, patchAPicture
     * does not.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/image/delete")
    Observable<BaseResponse2> deleteAPicture(@Path("language") String language, @Path("density") String density, @Body PictureActionRequest request);

    @GET("/api/v17/android/stm/{language}/phone/{density}/image/templates")
    Observable<List<ImageTemplateModel>> getPicassoImageTemplates();

    @POST("/api/v17/android/stm/{language}/phone/{density}/image/public")
    Observable<ResponseBody> patchAPicture(@Body PictureActionRequest request);

    @POST("/api/v17/android/stm/{language}/phone/{density}/image/favorite")
    Observable<BaseResponse2> favoritePicture(@Body PictureActionRequest request);

    /**
     * Sends image/like for both directions, so the body alone decides the effect.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/image/like")
    Observable<BaseResponse2> unlikeWithPictureResponse(@Body PictureActionRequest request);

    @POST("/api/v17/android/stm/{language}/phone/{density}/image/comment_status")
    Observable<BaseResponse2> setPictureCommentStatus(@Path("language") String language, @Path("density") String density, @Body PictureActionRequest request);

    /**
     * Returns the comment package's Comment, whereas sendComment for tweets returns the detail
     * model's Comment.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/image/comment")
    Observable<Comment> postPictureComment(@Path("language") String language, @Path("density") String density, @Body PictureActionRequest request);

    @POST("/api/v17/android/stm/{language}/phone/{density}/image/comment/delete")
    Observable<BaseResponse2> deletePictureComment(@Path("language") String language, @Path("density") String density, @Body PictureActionRequest request);

    @POST("/api/v17/android/stm/{language}/phone/{density}/image/reportshare")
    Observable<BaseResponse2> reportShare(@Path("language") String language, @Path("density") String density, @Body PictureActionRequest request);

    /**
     * One path serves both liking and unliking a picture comment, and the request body decides
     * which.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/image/comment/like")
    Observable<BaseResponse2> likeOrUnlikePictureComment(@Path("language") String language, @Path("density") String density, @Body PictureActionRequest request);

    @GET("/api/v17/android/stm/{language}/phone/{density}/image")
    Observable<PictureDetailModel> getPictureDetail(@Query("image_id") String imageId);

    @GET
    Observable<CommentListBean> getPictureCommentListMore(@Url String next);

    /**
     * The Java parameter is named tweetId but fills image_id, and a null value drops it from the
     * query.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/image/comment")
    Observable<CommentListBean> getPictureCommentList(@Path("language") String language, @Path("density") String density, @Query("image_id") String tweetId);

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/resident_notification")
    Observable<RecommendNotificationBean> getRecommendNotificationData();

    /**
     * 搜索结果
     *
     * @param query
     * @param page
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/search/tags")
    Observable<List<SearchTag>> searchTags(@Query("keyword") String query, @Query("page") int page);

    /**
     * Pin and unpin share user/feeds/top, so the request object decides which one happens.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/user/feeds/top")
    Observable<BaseResponse2> pinOrUnpinWithTweetResponse(@Body TweetActionRequest request);

    /***
     * 搜索用户
     * @param query
     * @param page
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/search/people")
    Observable<List<BaseUserModel>> searchAllUser(@Query("keyword") String query, @Query("page") int page);

    /**
     * Shares the search/people path with searchAllUser but parses into SearchUser and adds the
     * search_people label. A null keyword is omitted, while page, an int, is always sent.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/search/people")
    @Headers({"OpApiName:search_people"})
    Observable<List<SearchUser>> searchPeople(@Query("keyword") String query, @Query("page") int page);


    /**
     * The reply is parsed into StarBean, a type nested in Recordings. All three path values are
     * required.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/user-ranking-list")
    Observable<Recordings.StarBean> getStarRankingInfo(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);


    /**
     * rank_type is an int and always sent, and the recording id is a path segment.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/rank/recording/{recording_id}")
    Observable<RecordingRankDetailRspBean> getUserRecordingRankDetail(@Path("recording_id") String recordingId, @Query("rank_type") int type);


    @GET("/api/v17/android/stm/{language}/phone/{density}/app/contents")
    Observable<ShareDataBean> getShareData();

    /**
     * Same related path as getCollabRelated but with language and density bound from arguments.
     * Both parse into CollabBean.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/related")
    Observable<CollabBean> getRecordingsRelated(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);

    /**
     * Shares the recordings/{id}/comment path with replyComment. The two differ only in body type:
     * PostCommentRequest here, ReplyCommentRequest there.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/comment")
    Observable<Comment> postComment(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Body PostCommentRequest request);

    /**
     * tip is an int query value on a POST with no body argument, so Retrofit sends an empty body
     * and the tip in the URL. For example, tip 2 gives report?tip=2.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings/comment/{comment_id}/report")
    Observable<BaseResponse2> reportComment(@Path("language") String language, @Path("density") String density, @Path("comment_id") String commentId, @Query("tip") int tip);

    /*点赞评论*/
    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings/comment/{comment_id}/like")
    Observable<BaseResponse2> likeComment(@Path("language") String language, @Path("density") String density, @Path("comment_id") String commentId, @Query("delta") int delta);

    /*取消点赞评论*/
    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings/comment/{comment_id}/like")
    Observable<BaseResponse2> unlikeComment(@Path("language") String language, @Path("density") String density, @Path("comment_id") String commentId, @Query("delta") int delta);


    /**
     * Only recording_id is bound from the arguments, and the share info is parsed into
     * ShareInfoModel.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/share")
    Observable<ShareInfoModel> getShareContentRx(@Path("recording_id") String recordingId);


    /**
     * activity_id is a String path segment under promotions and is percent-encoded where needed.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/promotions/{activity_id}/share")
    Observable<ShareInfoBean> getShareContentByActivityId(@Path("activity_id") String activityId);

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/share-info")
    Observable<TweetShareInfoModel> getTweetShareContent(@Query("sm_id") String smId);


    @GET("/api/v17/android/stm/{language}/phone/{density}/categories")
    Observable<List<Category>> getCategoriesInfo();

    @GET("/api/v17/android/stm/{language}/phone/{density}/app/create-tab-list")
    Observable<List<CreateEntranceModel>> getCreateEntranceList();

    /**
     * Second method on recordings/{id}/related, with no arguments for the language and density
     * placeholders.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/related")
    Observable<CollabBean> getCollabRelated(@Path("recording_id") String recordingId);

    /**
     * The song is selected by the song_id query parameter, which is dropped when null.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/recording/recommendcollab")
    Observable<CollabBean> getCollabRecommend(@Query("song_id") String songId);

    /**
     * The join list is loaded from a complete address. It returns CollabBean, like the related and
     * recommend calls, so all three share one response type.
     */
    @GET
    Observable<CollabBean> getCollabJoin(@Url String url);


    /**
     * Uses the {flavor} path variant with no argument to fill that segment. The reply is parsed
     * into VerifyEmailTokenBean.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/users/verify_email")
    Observable<VerifyEmailTokenBean> postVerifyEmailToken(@Body VerifyEmailRequest request);


    /**
     * Comment open state, privacy and comment likes for tweets all travel in TweetActionRequest,
     * with the path naming the setting.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/comment/open")
    Observable<BaseResponse2> setTweetCommentStatus(@Body TweetActionRequest request);

    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/set_private")
    Observable<BaseResponse2> setPublicWithTweet(@Body TweetActionRequest request);

    @POST("/api/v17/android/stm/{language}/phone/{density}/sm/comment/like")
    Observable<BaseResponse2> setCommentLikeStatus(@Body TweetActionRequest request);

    /**
     * The whole list becomes one body. An empty list still makes a request, and a null list
     * throws.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/views")
    Call<ResponseBody> view(@Path("language") String language, @Path("density") String density, @Body List<ViewRecordRequest> list);


    /**
     * Hot search words come back as a plain list of strings, labelled search_hot_words.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/search/keywords")
    @Headers({"OpApiName:search_hot_words"})
    Observable<List<String>> searchkeywords(@Path("language") String language, @Path("density") String density);


    /**
     * The song, artist and all searches share keyword and page. A null keyword drops that
     * parameter, and page is always sent, so keyword abc with page 2 gives keyword=abc&page=2.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/search/songs")
    @Headers({"OpApiName:search_songs"})
    Observable<SearchSongResult> searchsong(@Path("language") String language, @Path("density") String density, @Query("keyword") String keyword, @Query("page") int page);

    @GET("/api/v17/android/stm/{language}/phone/{density}/search/artists")
    @Headers({"OpApiName:search_artists"})
    Observable<SearchArtistResult> searchartists(@Path("language") String language, @Path("density") String density, @Query("keyword") String keyword, @Query("page") int page);

    @GET("/api/v17/android/stm/{language}/phone/{density}/search/all")
    @Headers({"OpApiName:search_all"})
    Observable<SearchAllBean> searchall(@Path("language") String language, @Path("density") String density, @Query("keyword") String keyword, @Query("page") int page);



    /**
     * The SMReportEntity is the whole body, and the reply is the generic BaseResponse2.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/error/report")
    Observable<BaseResponse2> errorReport(@Body SMReportEntity body);

    /**
     * Posts the nested NextStepRequest and parses the reply into the enclosing NextStepBean.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/nux")
    Observable<NextStepBean> postNextStepRequest(@Body NextStepBean.NextStepRequest request);

    @GET("/api/v17/android/stm/{language}/phone/{density}/app/setting/config")
    Observable<EighteenPlusSettingBean> getEighteenPlusSettingConfig();

    /**
     * Writes the eighteen-plus state to user/nv/edit. getEighteenPlusSettingConfig reads its
     * configuration from a different path.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/user/nv/edit")
    Observable<BaseResponse2> setEighteenPlusContentState(@Body EighteenPlusStateRequest request);

    /**
     * PATCH under the {flavor} path. Response<Void> discards the body and leaves only status and
     * headers.
     */
    @PATCH("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/songs/delete")
    Observable<Response<Void>> deleteRoomSongs(@Body RoomEditSongBean joinedSongItem);

    /**
     * Deletes a single comment: the comment id goes in the path and recording_id in the query,
     * which is dropped when null. This deleteComment overload is told apart from the sm one by its
     * four String arguments.
     */
    @DELETE("/api/v17/android/stm/{language}/phone/{density}/recordings/comment/{comment_id}")
    Observable<BaseResponse2> deleteComment(@Path("language") String language, @Path("density") String density, @Path("comment_id") String comment_id, @Query("recording_id") String recording_id);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v17/android/stm/{language}/phone/{density}/recordings/comments", hasBody = true)
    Observable<BaseResponse2> deleteComments(@Path("language") String language, @Path("density") String density, @Field("comment_ids") List<String> comment_ids);

    /**
     * 录音分享回传接口
     *
     * @param objectId
     * @param type
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/share/{recording_id}/to-channel")
    Observable<RecordingUpdateModel> reportShareChannel(@Path("recording_id") String objectId, @Query("channel") int type);


    /**
     * Call form of the recording fetch, binding both path segments. getARecordingRx below binds
     * only the id.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}")
    Call<Recordings> getARecording(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recording_id);

    @GET("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}")
    Observable<Recordings> getARecordingRx(@Path("recording_id") String recording_id);

    /**
     * The string map is the body. Response<Void> exposes the status without parsing any reply.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/cover")
    Observable<Response<Void>> changeCover(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Body Map<String, String> body);

    @GET("/api/v17/android/stm/{language}/phone/{density}/users/rank")
    Observable<UserRankRspBean> getCurrentUserRankRecords();

    /**
     * Fetches another user's rank records by id, while getCurrentUserRankRecords takes no id. Both
     * continue through getUserRankMoreRecordings.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/rank/{user_id}")
    Observable<UserRankRspBean> getUserRankRecords(@Path("user_id") String userId);

    @GET
    Observable<UserRankRspBean> getUserRankMoreRecordings(@Url String url);

    /**
     * Returns a list of ContainerBean. The static OpAutoRetry:true header goes with each call, and
     * there is no per-call argument to change it.
     */
    @Headers({"OpApiName:upload_create_record_id", "OpAutoRetry:true"})
    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings")
    Call<List<ContainerBean>> createARecoding(@Path("language") String language, @Path("density") String density, @Body CreateRecordingRequest request);

    /**
     * Returns the same UploadInfoBean type as media(), but posts a RecordingThumbnailRequest to
     * recording-thumbnail.
     */
    @Headers({"OpApiName:upload_get_upload_record_thumbnail_url"})
    @POST("/api/v17/android/stm/{language}/phone/{density}/recording-thumbnail")
    Call<UploadInfoBean> recordingThumbnail(@Path("language") String language, @Path("density") String density, @Body RecordingThumbnailRequest request);

    /**
     * 上传用户图像信息
     *
     * @param userId   用户id
     * @param language
     * @param density
     * @param request  图片信息
     */
    @PUT("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/images")
    Observable<BaseResponse2> upLoadUserImageByObservable(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId, @Body UserImagesRequest request);

    /**
     * 上传用户图像信息
     *
     * @param userId   用户id
     * @param language
     * @param density
     * @param request  图片信息
     */
    @PUT("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/images")
    Call<BaseResponse2> upLoadUserImage(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId, @Body UserImagesRequest request);


    /**
     * status fills the final path segment, so a status of x turns the path into recordings/{id}/x.
     * With no body argument, Retrofit posts an empty body.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/{status}")
    Observable<BaseResponse2> setRecodingCommentStatus(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Path("status") String status);

    /**
     * 获取上传的cos文件地址
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/uploading/media-url")
    Call<UploadMediaBean> getUploadMedia4Cos(@Header("OpAutoRetry") Boolean autoRetry, @Header("OpAutoRetry_backoffMult") int backoffMult, @Header("OpAutoRetry_maxRetries") int maxRetries, @Path("language") String language, @Path("density") String density, @Query("recording_id") String recording_id);

    /**
     * Uses the same three retry headers as getUploadMedia4Cos: a null autoRetry omits its header,
     * and the two ints are always sent.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/credential")
    Call<CosCredentialBean> getCosCredential(@Header("OpAutoRetry") Boolean autoRetry, @Header("OpAutoRetry_backoffMult") int backoffMult, @Header("OpAutoRetry_maxRetries") int maxRetries, @Path("language") String language, @Path("density") String density);


    @POST("/api/v17/android/stm/{language}/phone/{density}/share/{recording_id}")
    @Deprecated
    Observable<BaseResponse2> shareRx(@Path("recording_id") String recordingId, @Body ShareRequest shareRequest);

    @POST("/api/v17/android/stm/{language}/phone/{density}/share/{recording_id}")
    Observable<ResponseBody> repost(@Path("recording_id") String recordingId, @Body Map<String, Object> map);

    /**
     * A favorite is set with POST and removed with DELETE on the same path. Both return
     * RecordingIdBean.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/favorite")
    Observable<RecordingIdBean> postFavorite(@Path("recording_id") String recordingId);

    @DELETE("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/favorite")
    Observable<RecordingIdBean> deleteFavorite(@Path("recording_id") String recordingId);

    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/pin")
    Observable<Object> pinRecording(@Path("recording_id") String recordingId);

    /**
     * Unpinning uses DELETE on a separate unpin path rather than DELETE on the pin path.
     */
    @DELETE("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/unpin")
    Observable<Object> unPinRecording(@Path("recording_id") String recordingId);

    /**
     * Like uses POST and unlike uses DELETE on likes/{id}. Response<Void> keeps the status
     * readable while the body is discarded.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/likes/{recording_id}")
    Observable<Response<Void>> likeWithResponse(@Path("recording_id") String recordingId);

    @DELETE("/api/v17/android/stm/{language}/phone/{density}/likes/{recording_id}")
    Observable<Response<Void>> unlikeWithResponse(@Path("recording_id") String recordingId);

    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/recommend")
    Observable<SongList> getSongRecommend();

    /**
     * This getSongRecommend overload takes a song id and calls a different path,
     * songs/{id}/hashtag, returning an untyped result.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/songs/{song_id}/hashtag")
    Observable<Object> getSongRecommend(@Path("song_id") String songId);

    /**
     * source is sent as the type query parameter, dropped when null, and the friend id array is
     * the body. A null array throws.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/share/{recording_id}/to-friends")
    Observable<BaseResponse2> shareToFriends(@Path("recording_id") String recordingId, @Query("type") String source, @Body String[] friendIds);

    @POST("/api/v17/android/stm/{language}/phone/{density}/vip/share-friends")
    Observable<BaseResponse2> shareVipFriends(@Body String[] friendIds);

    /**
     * The medal order is sent as a list body, and the reply is parsed as ErrorMessageBean2 rather
     * than BaseResponse2.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/money/medal/update-sort")
    Observable<ErrorMessageBean2> saveMedalEdit(@Body List<MedalSortItem> sortItems);

    @GET("/api/v17/android/stm/{language}/phone/{density}/money/medal/medal-info/{user_id}")
    Observable<UserMedalInfo> getUserMedalInfo(@Path("user_id") String userId);

    /**
     * promotion_id fills the path. The three strings are optional and dropped when null. The three
     * longs are primitives and always sent, so a 0 still appears as recording_id=0.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/promotions/{promotion_id}/pendant")
    Observable<PendantActivityBean> getPendantActivityInfo(@Path("promotion_id") int promotionId, @Query("category") String category, @Query("rank") String rank, @Query("time") String time, @Query("recording_id") long recordingId, @Query("room_id") long roomId, @Query("user_id") long userId);

    @POST("/api/v17/android/stm/{language}/phone/{density}/money/medal/noble-stealth")
    Observable<BaseResponse2> setNobleUserAccountIsVisiable(@Body NobleStealthRequest request);

    /**
     * The recording id fills the path, and OldReportRequest is the body.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/report/{recording_id}")
    Observable<BaseResponse2> report(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Body OldReportRequest request);

    /**
     * 现场发帖
     *
     * @param photoInfo
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/photos")
    Observable<Object> photoCreate(@Path("language") String language, @Path("density") String density, @Body RecordingPhotoInfo photoInfo);

    /**
     * 删除现场
     *
     * @param language
     * @param density
     * @param id
     */
    @DELETE("/api/v17/android/stm/{language}/phone/{density}/photos/{photo_id_list}")
    Observable<Response<Void>> photoDelete(@Path("language") String language, @Path("density") String density, @Path("photo_id_list") String id);

    /**
     * The photo id is a long path segment, and Response<Void> reports only status and headers.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/photos/success/{id}")
    Observable<Response<Void>> photoUploadSuccess(@Path("language") String language, @Path("density") String density, @Path("id") long id);

    @GET("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/photos")
    Observable<UserAlbum> photoRecordingAlbum(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);

    /**
     * First page of a user's album. photoUserAlbumMore continues it, and photoRecordingAlbum
     * returns the same UserAlbum type for a recording.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/photos")
    Observable<UserAlbum> photoUserAlbum(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId);

    @GET
    Observable<UserAlbum> photoUserAlbumMore(@Url String url);

    /**
     * 上传文件块合并
     */
    @Headers({"OpApiName:upload_muiltipart_complete", "OpAutoRetry:true"})
    @POST("/api/v17/android/stm/{language}/phone/{density}/multipart-uploading")
    Call<ResponseBody> uploadMuiltiPartFileComplete(@Path("language") String language, @Path("density") String density, @Body MultiPartInfoBean bean);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/geolocation")
    Call<BaseResponse2> uploadUserLocation(@Path("language") String language, @Path("density") String density, @Body LocationBean locationBean);

    /**
     * Rx overload of uploadUserLocation, told apart by its parameter count. It does not bind
     * language or density.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/geolocation")
    Observable<BaseResponse2> uploadUserLocation(@Body LocationBean locationBean);

    /**
     * First of three getExhibit overloads, taking the whole address. The other two fill
     * sm/feeds/roll, one with channel_id and one without.
     */
    @GET
    Observable<PageResult<TweetContainerBean>> getExhibit(@Url String url);

    /* 搜索KTV */
    @GET("/api/v17/android/stm/{language}/phone/{density}/ktv/search/all")
    Observable<SearchAllBean> searchKtvAll(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int version);

    /**
     * The KTV searches send user_api as an int, so it is always in the query next to keyword and
     * page.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/ktv/search/songs")
    Observable<SearchSongResult> ktvSearchSongs(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int version);

    @GET("/api/v17/android/stm/{language}/phone/{density}/ktv/search/artists")
    Observable<SearchArtistResult> searchKtvArtists(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int version);

    /**
     * The Single emits one SearchOptions or an error. A null keyword is simply left out of the
     * query.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/search/instant")
    @Headers({"OpApiName:search_keyword_suggest"})
    Single<SearchOptions> searchInstant(@Path("language") String language, @Path("density") String density, @Query("keyword") String query);

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/feeds/roll")
    Observable<PageResult<TweetContainerBean>> getExhibit(@Query("source") String source, @Query("sm_id") String sm_id, @Query("page") int page);

    /**
     * Adds channel_id next to source and sm_id. With a null tagId the parameter is dropped, which
     * produces the same URL as the shorter overload for the same other values.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/feeds/roll")
    Observable<PageResult<TweetContainerBean>> getExhibit(@Query("source") String source, @Query("channel_id") String tagId, @Query("sm_id") String sm_id, @Query("page") int page);

    /**
     * The {flavor} variant. rank_id, page and page_size are ints and always sent, while a null
     * period is dropped.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/discover/{rank_id}")
    Observable<RankResp> getRankList(@Path("rank_id") int rankId, @Query("period") String period, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/discover/user_rank/{rank_id}/{user_id}")
    Observable<UserRankInfo> getUserRankInfo(@Path("rank_id") int rankId, @Path("user_id") String userId);

    /**
     * Received and sent gift ranks use paths that differ only in the last word. Their
     * continuations below take complete addresses.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/gift/user/{userId}/receive")
    Observable<GiftRankBean> getUserReceiveGiftRankByUserId(@Path("userId") String userId);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/gift/user/{userId}/send")
    Observable<GiftRankBean> getUserSendGiftRankByUserId(@Path("userId") String userId);

    @GET
    Observable<GiftRankBean> getUserReceiveGiftRankByCallback(@Url String url);

    @GET
    Observable<GiftRankBean> getUserSendGiftRankByCallback(@Url String url);

    /**
     * The body is a free-form map whose entries are serialized by the configured converter.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/contest/vote-alert")
    Observable<VoteAlertBean> voteAlert(@Body Map<String, Object> body);

    //话题接口
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/topic/guide")
    Observable<GuideTopicBean> getGuideTopic(@Query("limit") int limit);

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/topic/hottest")
    Observable<List<TopicModel>> getHottestTopic();

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/topic")
    Observable<com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailResponseModel> getTopicDetail(@Query("topic_id") String topic);

    /**
     * First page of the topic rank. loadMoreTopicRank continues it with complete addresses.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/topic/rank")
    Observable<TopicRankBean> getTopicRank();

    @GET
    Observable<TopicRankBean> loadMoreTopicRank(@Url String url);

    /**
     * Suggestions are keyed by the text query parameter, which is dropped when null.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/topic/suggest")
    Observable<List<TopicModel>> getSuggestTopic(@Query("text") String keyword);

    /**
     * 搜索@模块
     */

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/search/followuser")
    Observable<AtUserListBean> searchAtUser(@Query("stage_name") String query);

    @GET
    Observable<AtUserListBean> loadMoreSearchAtData(@Url String url);

    /**
     * Returns one page per call, chosen by the int page, which is always sent.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/search/posts")
    Observable<TrendFeedResponse> getSearchPostTweet(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/search/topics")
    Observable<TopicList> searchTopics(@Query("keyword") String query, @Query("page") int page);

    /**
     * 获取用户信息
     *
     * @param userList
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/app/user-info")
    Observable<List<UserModel>> getBatchUserInfo(@Body List<Long> userList);

    /**
     * The list of taggable users comes back as a plain List with no query parameters.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/tagging/user_list")
    Observable<List<UserModel>> getUserList();

    /**
     * Overload that adds recording_id. With a null recording id it sends exactly the request of
     * the no-argument getUserList.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/tagging/user_list")
    Observable<List<UserModel>> getUserList(@Query("recording_id") String recordingId);

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/search/suggestuser")
    Observable<AtUserListBean> getAtUserList();

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/unread_count")
    Observable<MessageStatsBean.UnreadCountBean> getUnreadFollowingMessageNum();

    @GET("/api/v17/android/stm/{language}/phone/{density}/tips")
    Observable<Object> getTipsInfo();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/image/guide")
    Observable<Object> getImageGuide();

    /**
     * The system, gift and collab aggregates share the has_cache boolean, which is always sent,
     * and MessageResponseBean with the other message feeds.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/messages/system")
    Observable<MessageResponseBean> getAggregateSystemMessage(@Query("has_cache") boolean hasCache);

    @GET("/api/v17/android/stm/{language}/phone/{density}/messages/gift")
    Observable<MessageResponseBean> getAggregateGiftMessage(@Query("has_cache") boolean hasCache);

    @GET("/api/v17/android/stm/{language}/phone/{density}/messages/collab")
    Observable<MessageResponseBean> getAggregateCollaborationMessage(@Query("has_cache") boolean hasCache);

    /**
     * 找朋友
     *
     * @param source
     * @param page
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/friends/recommend")
    Observable<FindFriendListBean> getFindFriendList(@Query("source") String source, @Query("page") int page);

    @POST("/api/v17/android/stm/{language}/phone/{density}/chat/report")
    Observable<BaseResponse2> reportChatUser(@Body Map<String, String> body);

    /**
     * User reports put user_id in the path and the details in a string map body. Chat reports use
     * a map body with no id in the path.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/report")
    Observable<BaseResponse2> reportUser(@Path("user_id") String user_id, @Body Map<String, String> body);

    @GET("/api/v17/android/stm/{language}/phone/{density}/report/reasons")
    Observable<ReportReasonsBean> getReportReasonsByType(@Query("type") int type);


    /**
     * The Java argument object_id fills {room_id}, and ReportLiveRequest is the body.
     */
    @POST("/api/v17/android/stm/{language}/phone/{density}/ktv/room/{room_id}/report")
    Observable<BaseResponse2> reportLive(@Path("language") String language, @Path("density") String density, @Path("room_id") String object_id, @Body ReportLiveRequest request);

    /**
     * Posts under the {flavor} path. Response<Void> surfaces the status code with no body parsing.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/language/feed-back")
    Observable<Response<Void>> postContentLanguageConfig(@Body ContentLanguageRequest request);


    /**
     * The static headers ask for auto-retry with maxRetries 3, and no per-call argument changes
     * them. The Call yields the DeviceModel parsed from the reply.
     */
    @Headers({"OpApiName:user_device", "OpAutoRetry:true", "OpAutoRetry_maxRetries:3"})
    @POST("/api/v17/android/stm/{language}/phone/{density}/users/{user_id}/device")
    Call<DeviceModel> registerDevice(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId, @Body DeviceRequest request);


    @POST("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/comment")
    Observable<Comment> replyComment(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Body ReplyCommentRequest request);

    @POST("/api/v17/android/stm/{language}/phone/{density}/users/country/update")
    Observable<BaseResponse2> updateCountry(@Body CountryCodeRequest request);

    /**
     * DELETE returning Response<Void>, so the status code is the only result.
     */
    @DELETE("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}")
    Observable<Response<Void>> deleteRecording(@Path("recording_id") String recordingId);

    /**
     * The caller controls the whole upload: the header map supplies any headers, sign adds one
     * more, and the body is sent as given. A null map, or a null key or value in it, throws, while
     * a null sign just omits that header.
     */
    @POST
    Call<ResponseBody> uploadRecord(@HeaderMap Map<String, String> headers, @Url String url, @Header("sign") String sign, @Body RequestBody file);

    @PATCH("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/songs/add")
    Observable<Response<Void>> addRoomSongs(@Body RoomEditSongBean song);

    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/detail/recommend")
    Observable<RecommendContentBean> getRecommendContent(@Query("sm_id") String tweetId);

    /**
     * First page of a recording's comments. getRecordingCommentListMore follows with complete
     * addresses.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/recordings/{recording_id}/comment_list")
    Observable<CommentListBean> getRecordingCommentList(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);

    @GET
    Observable<CommentListBean> getRecordingCommentListMore(@Url String url);


    @POST("/api/v17/android/stm/{language}/phone/{density}/contest/canvass")
    Observable<BaseResponse2> notifyMyFriend(@Body ContestCanvassRequest request);

    /**
     * Uses the same sm_id query and RecommendContentBean type as getRecommendContent, but on the
     * detail/related path.
     */
    @GET("/api/v17/android/stm/{language}/phone/{density}/sm/detail/related")
    Observable<RecommendContentBean> getRelatedContent(@Query("sm_id") String tweetId);

}
