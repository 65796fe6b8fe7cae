/*
 * Wraps a Retrofit ApiService in one method per feature call. init builds the service once and
 * keeps it in apiService. Many request methods read the current user id and access token from
 * CommonParams, assemble a request object where one is needed, and hand the call back in one of
 * four forms: an Observable left for the caller to schedule, an Observable composed with a
 * CacheTransformers transformer, a subscription started through subscribeWithMappers or
 * subscribeAsync, or a Retrofit Call that is enqueued or executed. The form a method uses decides
 * which thread its results arrive on, so callers must know it before touching views.
 */
package com.lorrenia.quasato.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lorrenia.framework.network.BaseApiClient;
import com.lorrenia.framework.network.HttpClientFactory;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.network.model.ErrorMessageBean2;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.bean.AddProfileInfoBean;
import com.lorrenia.quasato.bean.AppConfigBean;
import com.lorrenia.quasato.bean.ArtistListBean;
import com.lorrenia.quasato.bean.CollabBean;
import com.lorrenia.quasato.bean.ContainerBean;
import com.lorrenia.quasato.bean.ContentConfigBean;
import com.lorrenia.quasato.bean.CosCredentialBean;
import com.lorrenia.quasato.bean.FeedItemBean;
import com.lorrenia.quasato.bean.IncomeConfigBean;
import com.lorrenia.quasato.bean.MultiPartInfoBean;
import com.lorrenia.quasato.bean.PlayListSongs;
import com.lorrenia.quasato.bean.PlaylistBean;
import com.lorrenia.quasato.bean.PlaylistData;
import com.lorrenia.quasato.bean.RecordingIdBean;
import com.lorrenia.quasato.bean.RecordingStatusBean;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.bean.RequestBean.ContestCanvassRequest;
import com.lorrenia.quasato.bean.RequestBean.CreateRecordingRequest;
import com.lorrenia.quasato.bean.RequestBean.DislikeRequest;
import com.lorrenia.quasato.bean.RequestBean.NotificationPatchRequest;
import com.lorrenia.quasato.bean.RequestBean.PictureActionRequest;
import com.lorrenia.quasato.bean.RequestBean.PostCommentRequest;
import com.lorrenia.quasato.bean.RequestBean.PurchaseRequest;
import com.lorrenia.quasato.bean.RequestBean.RecordingInviteRequest;
import com.lorrenia.quasato.bean.RequestBean.ReplyCommentRequest;
import com.lorrenia.quasato.bean.RequestBean.TweetActionRequest;
import com.lorrenia.quasato.bean.RequestBean.ViewRecordRequest;
import com.lorrenia.quasato.bean.SongChartBean;
import com.lorrenia.quasato.bean.UploadInfoBean;
import com.lorrenia.quasato.bean.UploadMediaBean;
import com.lorrenia.quasato.bean.UploadRequestBean;
import com.lorrenia.quasato.bean.UserImagesRequest;
import com.lorrenia.quasato.bean.UserSubscriptionBean;
import com.lorrenia.quasato.bean.VisibilityBean;
import com.lorrenia.quasato.comment.model.Comment;
import com.lorrenia.quasato.comment.model.CommentListBean;
import com.lorrenia.quasato.common.CommonParams;
import com.lorrenia.quasato.session.ContestInfo;
import com.lorrenia.quasato.country.CountryCodeRequest;
import com.lorrenia.quasato.country.CountryInfoBean;
import com.lorrenia.quasato.detail.model.CommentResponse;
import com.lorrenia.quasato.detail.model.RepostResponse;
import com.lorrenia.quasato.detail.model.StickyState;
import com.lorrenia.quasato.discover.bean.BannerPageBean;
import com.lorrenia.quasato.discover.bean.CountriesBean;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.MedalSortItem;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SearchArtistResult;
import com.lorrenia.quasato.general.bean.SearchOptions;
import com.lorrenia.quasato.general.bean.SearchSongResult;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.bean.TopicList;
import com.lorrenia.quasato.general.bean.UserMedalInfo;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.locker.domain.model.LockSuggest;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;
import com.lorrenia.quasato.message.MessageStatsBean;
import com.lorrenia.quasato.message.bean.MessageNewBean;
import com.lorrenia.quasato.message.bean.MessageResponseBean;
import com.lorrenia.quasato.message.handler.MessageResponseConsumer;
import com.lorrenia.quasato.profile.bean.GiftInfoBean;
import com.lorrenia.quasato.profile.bean.RecordingRankDetailRspBean;
import com.lorrenia.quasato.profile.bean.UserProfileRecordsBean;
import com.lorrenia.quasato.profile.bean.UserRankRspBean;
import com.lorrenia.quasato.recommendnotification.entity.RecommendNotificationBean;
import com.lorrenia.quasato.reported.ReportReasonsBean;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.share.model.FriendBean;
import com.lorrenia.quasato.share.model.ShareModel;
import com.lorrenia.quasato.sing.bean.LibraryBean;
import com.lorrenia.quasato.trend.bean.TrendFeedResponse;
import com.lorrenia.quasato.trend.tabchannel.TrendTabsBean;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel;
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
import com.lorrenia.quasato.user.verify.VerifyEmailRequest;
import com.lorrenia.quasato.user.verify.VerifyEmailTokenBean;
import com.lorrenia.quasato.user.model.AccountPrivacyRequest;
import com.lorrenia.quasato.user.model.DeviceModel;
import com.lorrenia.quasato.user.model.DeviceRequest;
import com.lorrenia.quasato.user.model.EighteenPlusSettingBean;
import com.lorrenia.quasato.user.model.FindFriendListBean;
import com.lorrenia.quasato.user.model.NobleStealthRequest;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the only ApiService instance that this client uses. Callers reach endpoints through the
 * wrapper methods below, or directly through api() or getApiService() for endpoints that have no
 * wrapper here.
 */
public class AppApiClient extends BaseApiClient {

    private static final String TAG = AppApiClient.class.getSimpleName();

    /**
     * Assigned in init and reused by every request after that. Until init has run it is null. Most
     * wrappers then throw a NullPointerException, while the wrappers that catch exceptions only
     * log it.
     */
    private ApiService apiService;

    /**
     * Setup is left to BaseApiClient, and this constructor only adds a log line. The service
     * object itself is built in init, not here.
     */
    public AppApiClient(Context context) {
        super(context);
        LogUtils2.info("httpclient initial ......");
    }

    /** The Retrofit service this client calls. */
    public ApiService api() {
        // Returns the same field as getApiService. Callers that need an endpoint without a wrapper
        // in this class can use either method.
        return apiService;
    }

    /**
     * Builds the service through HttpClientFactory's builder. customizeBuilder returns the OkHttp
     * builder it receives without changes, so this client adds no interceptors, timeouts or
     * headers of its own; whatever the factory sets up applies as it is.
     */
    @Override
    public void init(Context context) {
        apiService = new HttpClientFactory.ApiServiceBuilder(context) {
            @Override
            public OkHttpClient.Builder customizeBuilder(OkHttpClient.Builder builder) {
                return builder;
            }
        }.create(ApiService.class);
    }

    /**
     * Runs both the request and the observer callbacks on the io scheduler, unlike
     * subscribeWithMappers, which switches to the main thread. An observer passed here therefore
     * must not touch views directly. showActiveBanner and postEditedChannel use this path.
     */
    private <T> void subscribeAsync(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(observer);
    }

    @Override
    protected void subscribeWithMappers(Observable observable, Observer observer, Function... benumeble) {
        // The request runs on io. Every map added below, and the observer itself, then run on the
        // Android main thread, so the mapping functions must be quick.
        Observable mobservable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The functions are applied in array order, and each one receives the previous one's
        // output: with [f, g] the observer receives g(f(response)). With no functions the response
        // reaches the observer as it is. Because the types are raw, the compiler cannot check that
        // the final type matches what the observer expects; a mismatch only shows at runtime.
        for (Function m : benumeble) {
            mobservable = mobservable.map(m);
        }
        // Subscribes at once. The Disposable is not kept here, so cancelling has to go through the
        // observer, for example the one handed to its onSubscribe.
        mobservable.subscribe(observer);
    }

    /**
     * The error report is composed with the io-to-main transformer and returned. Nothing is sent
     * until the caller subscribes.
     */
    public Observable<BaseResponse2> errorReport(SMReportEntity mRecordReportEntity) {
        return apiService.errorReport(mRecordReportEntity)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * Sends no user id or token arguments, unlike most of the config calls in this class.
     */
    public Observable<IncomeConfigBean> getIncomeConfig() {
        return apiService.incomeConfig().compose(CacheTransformers.<IncomeConfigBean>getIoToMainTransformer());
    }

    /**
     * The result reaches the observer on the main thread through subscribeWithMappers.
     */
    public void getRecommendNotification(Observer<RecommendNotificationBean> observer) {
        subscribeWithMappers(apiService.getRecommendNotificationData(), observer);
    }

    /**
     * No scheduler is applied here, so the caller must choose subscribeOn and observeOn. isNewUser
     * is forwarded together with the session user id and token.
     */
    public Observable<List<LibraryBean>> getLibraryMain(boolean isNewUser) {
        return apiService.getLibraryMain(CommonParams.getUserId(), CommonParams.getAccessToken(), isNewUser);
    }

    /**
     * The caller supplies the whole address instead of ids, and no session parameters are added.
     * The Observable is returned unscheduled.
     */
    public Observable<LibraryBean> getSingSubpage(String url) {
        return apiService.getSingSubpage(url);
    }

    /**
     * The session credentials are read at call time, so a login change between calls is picked up
     * by the next request.
     */
    public void getSingArtist(Observer<List<PlaylistData>> observer) {
        subscribeWithMappers(apiService.singArtist(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);
    }

    /**
     * The try/catch only covers building and subscribing. If either step throws, the message is
     * logged and this method gives the observer no callback. Failures after the subscription still
     * reach observer.onError through Rx. The other URL-taking list wrappers below follow the same
     * pattern.
     */
    public void getArtistList(String url, Observer<ArtistListBean> observer) {
        try {
            subscribeWithMappers(apiService.artistList(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Fetches the playlist overview with the session credentials and delivers it on the main
     * thread.
     */
    public void getPlaylist(Observer<PlaylistBean> observer) {
        subscribeWithMappers(apiService.playlist(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);
    }

    /**
     * Same guarded URL pattern as getArtistList, with a PlayListSongs result.
     */
    public void getPlaylistSongs(String url, Observer<PlayListSongs> observer) {
        try {
            subscribeWithMappers(apiService.playlistsong(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Fetches one playlist's songs by id rather than by URL, so it needs the session credentials
     * that the URL variant does not send.
     */
    public void getPlaylistSongsById(String platlistId, Observer<PlayListSongs> observer) {
        subscribeWithMappers(apiService.playlistsongFromId(CommonParams.getUserId(), CommonParams.getAccessToken(), platlistId), observer);
    }

    /**
     * The four song list wrappers (VIP/free, new/hot) differ only in the service method they call.
     * Each one sends the session user id and token and delivers a SongList on the main thread.
     */
    public void getVipSongNew(Observer<SongList> observer) {
        subscribeWithMappers(apiService.VIPSongNew(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);
    }

    public void getVipSongHot(Observer<SongList> observer) {
        subscribeWithMappers(apiService.VIPSongHot(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);
    }

    public void getFreeSongNew(Observer<SongList> observer) {
        subscribeWithMappers(apiService.FreeSongNew(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);
    }

    public void getFreeSongHot(Observer<SongList> observer) {
        subscribeWithMappers(apiService.FreeSongHot(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);
    }

    /**
     * Follow-up page loader for the song lists above. It takes an address rather than credentials
     * and logs any build failure instead of throwing it.
     */
    public void getSongMore(String url, Observer<SongList> observer) {
        try {
            subscribeWithMappers(apiService.SongMore(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Guarded URL call that returns a CollabBean on the main thread.
     */
    public void getCollabJoin(String url, Observer<CollabBean> observer) {
        try {
            subscribeWithMappers(apiService.getCollabJoin(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Song detail is fetched by songId alone, with no session credentials.
     */
    public void getSongDetail(String songId, Observer<SongBean> observer) {
        subscribeWithMappers(apiService.songDetail(songId), observer);
    }

    /**
     * The chart calls for hot, collab, friends and daily take the same shape: session credentials
     * plus songId, returned unscheduled for the caller to subscribe.
     */
    public Observable<SongChartBean> getSongChartHot(String songId) {
        return apiService.songChartHot(CommonParams.getUserId(), CommonParams.getAccessToken(), songId);
    }

    public Observable<SongChartBean> getSongChartCollab(String songId) {
        return apiService.songChartCollab(CommonParams.getUserId(), CommonParams.getAccessToken(), songId);
    }


    public Observable<SongChartBean> getSongChartFriends(String songId) {
        return apiService.songChartFirends(CommonParams.getUserId(), CommonParams.getAccessToken(), songId);
    }


    public Observable<SongChartBean> getSongChartDaily(String songId) {
        return apiService.songChartDaily(CommonParams.getUserId(), CommonParams.getAccessToken(), songId);
    }


    /**
     * The Observable is built inside the try, so a failure while creating it is logged rather than
     * thrown to the caller. When that happens the observer is never subscribed.
     */
    public void getSongChartMore(String url, Observer<SongChartBean> observer) {
        try {
            Observable<SongChartBean> observable = apiService.songChartMore(url);
            subscribeWithMappers(observable, observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Artist songs by id with session credentials. The follow-up pages use getArtistSongsMore.
     */
    public void getArtistSongs(String artlistId, Observer<ArtistSongs> observer) {
        subscribeWithMappers(apiService.artlistSongs(CommonParams.getUserId(), CommonParams.getAccessToken(), artlistId), observer);
    }

    public void getArtistSongsMore(String url, Observer<ArtistSongs> observer) {
        try {
            subscribeWithMappers(apiService.artlistSongsMore(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }


    /**
     * Tag songs are looked up by tagId without session credentials. The result type is shared with
     * the artist song lists.
     */
    public void getTagSongs(String tagId, Observer<ArtistSongs> observer) {
        subscribeWithMappers(apiService.tagListSongs(tagId), observer);
    }

    /**
     * Guarded follow-up page loader for tag songs, with the same logging behaviour as the other
     * URL variants.
     */
    public void getTagSongsMore(String url, Observer<ArtistSongs> observer) {
        try {
            subscribeWithMappers(apiService.tagListSongsMore(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Rx overload of the image upload. Session credentials, the target id and the image request go
     * to upLoadUserImageByObservable, and the result is delivered on the main thread.
     */
    public void uploadUserImage(String id, UserImagesRequest upLoadImage, Observer<BaseResponse2> baseResponseObserver) {

        try {
            subscribeWithMappers(apiService.upLoadUserImageByObservable(CommonParams.getUserId(), CommonParams.getAccessToken(), id, upLoadImage), baseResponseObserver);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Callback overload of the same upload, using upLoadUserImage. The Call is enqueued
     * immediately and not returned, so the caller cannot cancel it.
     */
    public void uploadUserImage(String id, UserImagesRequest upLoadImage, BaseApiCallback<BaseResponse2> callback) {

        Call<BaseResponse2> call = apiService.upLoadUserImage(CommonParams.getUserId(), CommonParams.getAccessToken(), id, upLoadImage);
        call.enqueue(callback);
    }

    /**
     * Content config is returned unscheduled, with the session credentials attached.
     */
    public Observable<ContentConfigBean> getContentConfig() {
        return apiService.contentConfig(CommonParams.getUserId(), CommonParams.getAccessToken());
    }

    /**
     * Picks one of two endpoints. When isFirstOpenAppHasChat is true, configHasChatInfo is called
     * with an extra hasChat value of 1; otherwise the plain config call is used. Either way the
     * call is enqueued before being returned. The caller gets a handle it can cancel, but must not
     * enqueue or execute it again, because Retrofit rejects a Call that has already run.
     */
    public Call<AppConfigBean> getConfig(String haveFB, String firstStartUp, boolean isFirstOpenAppHasChat, BaseApiCallback<AppConfigBean> callback) {
        Call<AppConfigBean> config;
        if (isFirstOpenAppHasChat) {
            int hasChat = 1;
            config = apiService.configHasChatInfo(CommonParams.getUserId(), CommonParams.getAccessToken(), haveFB, firstStartUp, hasChat);
        } else {
            config = apiService.config(CommonParams.getUserId(), CommonParams.getAccessToken(), haveFB, firstStartUp);
        }
        config.enqueue(callback);
        return config;
    }

    /**
     * searchAll, searchSong and searchArtists send the session credentials together with keyword
     * and page. searchPeople, searchTags and searchTopics send only keyword and page. None of them
     * applies a scheduler.
     */
    public Observable<SearchAllBean> searchAll(final String keyWord, int page) {
        return apiService.searchall(CommonParams.getUserId(), CommonParams.getAccessToken(), keyWord, page);
    }

    public Observable<SearchSongResult> searchSong(final String keyWord, int page) {
        return apiService.searchsong(CommonParams.getUserId(), CommonParams.getAccessToken(), keyWord, page);
    }

    public Observable<SearchArtistResult> searchArtists(final String keyWord, int page) {
        return apiService.searchartists(CommonParams.getUserId(), CommonParams.getAccessToken(), keyWord, page);
    }

    public Observable<List<SearchUser>> searchPeople(final String keyWord, int page) {
        return apiService.searchPeople(keyWord, page);
    }

    public Observable<List<SearchTag>> searchTags(final String keyword, int page) {
        return apiService.searchTags(keyword, page);
    }

    public Observable<TopicList> searchTopics(final String keyword, int page) {
        return apiService.searchTopics(keyword, page);
    }

    /**
     * Instant search returns a Single rather than an Observable, also without a scheduler.
     */
    public Single<SearchOptions> searchInstant(final String keyWord) {
        return apiService.searchInstant(CommonParams.getUserId(), CommonParams.getAccessToken(), keyWord);
    }

    /**
     * Keyword suggestions are delivered as a list of strings on the main thread.
     */
    public void getSearchKeywords(Observer<List<String>> observer) {
        subscribeWithMappers(apiService.searchkeywords(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);
    }

    /**
     * Sets the threads explicitly instead of using the transformer: the request runs on io and the
     * result is emitted on the main thread.
     */
    public Observable<Recordings.StarBean> getStarRankingInfo(String recordingId) {
        return apiService.getStarRankingInfo(CommonParams.getUserId(), CommonParams.getAccessToken(), recordingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One endpoint handles both like and unlike, because status is written into the request's like
     * field. The Observable is returned without a scheduler, unlike the tweet version below.
     */
    public Observable<BaseResponse2> setPictureLikeStatus(Boolean status, String pictureId) {
        PictureActionRequest mIsLikeRequest = new PictureActionRequest();
        mIsLikeRequest.setImage_id(pictureId);
        mIsLikeRequest.set_like(status);
        return apiService.unlikeWithPictureResponse(mIsLikeRequest);
    }

    /**
     * Tweet counterpart of the picture like, composed with the io-to-main transformer.
     */
    public Observable<BaseResponse2> setTweetLikeStatus(String tweetId, Boolean status) {
        TweetActionRequest mIsLikeRequest = new TweetActionRequest();
        mIsLikeRequest.setTweetId(tweetId);
        mIsLikeRequest.setLike(status);
        return apiService.unlikeWithTweetResponse(mIsLikeRequest)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * Reuses TweetActionRequest and sets only the id and the top flag, so a single call pins or
     * unpins depending on status.
     */
    public Observable<BaseResponse2> setTweetTopStatus(String tweetId, Boolean status) {
        TweetActionRequest mIsLikeRequest = new TweetActionRequest();
        mIsLikeRequest.setTweetId(tweetId);
        mIsLikeRequest.setTop(status);
        return apiService.pinOrUnpinWithTweetResponse(mIsLikeRequest)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    public Observable<StickyState> getTweetStickyState(String tweetId) {
        return apiService.getTweetSticky(tweetId)
                .compose(CacheTransformers.<StickyState>getIoToMainTransformer());
    }

    /**
     * Only the tweet id is set on the request body before it is sent.
     */
    public Observable<BaseResponse2> deleteTweet(String tweetId) {
        TweetActionRequest tweetActionRequest = new TweetActionRequest();
        tweetActionRequest.setTweetId(tweetId);
        return apiService.deleteTweet(tweetActionRequest)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * Sends the whole list of view records in one request with the session credentials. The Call
     * is enqueued and not returned.
     */
    public void viewTweets(List<ViewRecordRequest> viewRecordRequests, BaseApiCallback<ResponseBody> callback) {
        Call<ResponseBody> viewCall = apiService.view(CommonParams.getUserId(), CommonParams.getAccessToken(), viewRecordRequests);
        viewCall.enqueue(callback);
    }

    /**
     * Profile changes travel as a prebuilt RequestBody. The caller is responsible for its content
     * and media type.
     */
    public Observable<BaseResponse2> updateProfile(String userId, RequestBody update_info) {
        return apiService.updateProfileRx(CommonParams.getUserId(), CommonParams.getAccessToken(), update_info);
    }

    /**
     * The birthday state is sent as a caller-built RequestBody without session arguments, and no
     * scheduler is applied.
     */
    public Observable<BaseResponse2> updateBirthdayState(RequestBody update_info) {
        return apiService.updateBirthdayState(update_info);
    }

    /**
     * category becomes the request's type field and id becomes its id field. The Observable is
     * returned unscheduled.
     */
    public Observable<BaseResponse2> dislike(String category, String id) {
        DislikeRequest dislikeRequest = new DislikeRequest();
        dislikeRequest.setId(id);
        dislikeRequest.setType(category);
        return apiService.dislike(dislikeRequest);
    }

    /**
     * The grade value is sent with the tweet id in a TweetActionRequest. The Observable is
     * composed with the io-to-main transformer.
     */
    public Observable<BaseResponse2> dislikeTweet(String id, int grade) {
        TweetActionRequest dislikeRequest = new TweetActionRequest();
        dislikeRequest.setTweetId(id);
        dislikeRequest.setGrade(grade);
        return apiService.dislikeTweet(dislikeRequest)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * The Twitter, Instagram, Google, Facebook and phone connect calls each post their model as it
     * is and report the result on the main thread.
     */
    public void uploadTwitterToken(TwitterConnectModel connectBean, Observer<BaseResponse2> baseResponse2Observer) {
        subscribeWithMappers(apiService.uploadTwitterToken(connectBean), baseResponse2Observer);
    }

    public void uploadInstagramToken(InstagramConnectModel connectBean, Observer<BaseResponse2> baseResponse2Observer) {
        subscribeWithMappers(apiService.uploadInstagramToken(connectBean), baseResponse2Observer);
    }

    public void uploadGoogleToken(GoogleConnectModel connectBean, Observer<BaseResponse2> baseResponse2Observer) {
        subscribeWithMappers(apiService.uploadGoogleToken(connectBean), baseResponse2Observer);
    }

    public void uploadFacebookToken(FacebookConnectModel connectBean, Observer<BaseResponse2> baseResponse2Observer) {
        subscribeWithMappers(apiService.uploadFacebookToken(connectBean), baseResponse2Observer);
    }

    public void uploadPhoneToken(ContactsConnectModel connectBean, Observer<BaseResponse2> baseResponse2Observer) {
        subscribeWithMappers(apiService.uploadPhoneToken(connectBean), baseResponse2Observer);
    }

    /**
     * The contacts model is converted with toTypedByteArray before it is sent, along with the
     * session credentials.
     */
    public void uploadContacts(ContactsDataModel connectBean, Observer<BaseResponse2> baseResponse2Observer) {
        subscribeWithMappers(apiService.uploadContacts(CommonParams.getUserId(), CommonParams.getAccessToken(), connectBean.toTypedByteArray()), baseResponse2Observer);
    }

    /**
     * filter is forwarded together with the credentials to choose which third-party data comes
     * back. Note that the observer comes first in this signature.
     */
    public void getThirdPartyData(Observer<ThirdPartyDataModel> baseResponse2Observer, String filter) {
        subscribeWithMappers(apiService.getThirdPartyData(CommonParams.getUserId(), CommonParams.getAccessToken(), filter), baseResponse2Observer);
    }

    /**
     * Disconnects the account named by channel, using the session credentials.
     */
    public void disconnectThirdParty(String channel, Observer<BaseResponse2> baseResponse2Observer) {
        subscribeWithMappers(apiService.disconnectThirdPartyAccount(CommonParams.getUserId(), CommonParams.getAccessToken(), channel), baseResponse2Observer);
    }

    /**
     * The friend list type is passed without credentials, and getMoreInsideFriendList loads
     * further pages from an address.
     */
    public void getInsideFriendList(String type, Observer<InsideDataModel> baseResponse2Observer) {
        subscribeWithMappers(apiService.getInsideFriendList(type), baseResponse2Observer);
    }

    public void getMoreInsideFriendList(String url, Observer<InsideDataModel> baseResponse2Observer) {
        subscribeWithMappers(apiService.getMoreInsideFriendList(url), baseResponse2Observer);
    }

    /**
     * The list of strings goes out as the invite payload, together with the session credentials.
     */
    public void sendTwitterInvite(List<String> connectBean, Observer<BaseResponse2> baseResponse2Observer) {
        subscribeWithMappers(apiService.sendTwitterInvite(CommonParams.getUserId(), CommonParams.getAccessToken(), connectBean), baseResponse2Observer);
    }

    /**
     * A single call follows every friend listed for the given channel.
     */
    public void followAllInsideFriends(String channel, Observer<BaseResponse2> baseResponse2Observer) {
        subscribeWithMappers(apiService.followAllInsideFriend(channel), baseResponse2Observer);
    }

    /**
     * The Google, contacts and Twitter invite lists each have a first-page method that uses the
     * session credentials, and a guarded More method that takes an address through an overload of
     * the same service method.
     */
    public void getGoogleInviteFriendList(Observer<InviteDataModel<GoogleInviteModel>> baseResponse2Observer) {
        subscribeWithMappers(apiService.getGoogleInviteFriendList(CommonParams.getUserId(), CommonParams.getAccessToken()), baseResponse2Observer);
    }

    public void getMoreGoogleInviteFriendList(String url, Observer<InviteDataModel<GoogleInviteModel>> baseResponse2Observer) {
        try {
            subscribeWithMappers(apiService.getGoogleInviteFriendList(url), baseResponse2Observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    public void getContactsInviteFriendList(Observer<InviteDataModel<ContactsInviteModel>> baseResponse2Observer) {
        subscribeWithMappers(apiService.getContactsInviteFriendList(CommonParams.getUserId(), CommonParams.getAccessToken()), baseResponse2Observer);
    }

    public void getMoreContactsInviteFriendList(String url, Observer<InviteDataModel<ContactsInviteModel>> baseResponse2Observer) {
        try {
            subscribeWithMappers(apiService.getContactsInviteFriendList(url), baseResponse2Observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    public void getTwitterInviteFriendList(Observer<InviteDataModel<TwitterInviteModel>> baseResponse2Observer) {
        subscribeWithMappers(apiService.getTwitterInviteFriendList(CommonParams.getUserId(), CommonParams.getAccessToken()), baseResponse2Observer);
    }

    public void getMoreTwitterInviteFriendList(String url, Observer<InviteDataModel<TwitterInviteModel>> baseResponse2Observer) {
        try {
            subscribeWithMappers(apiService.getTwitterInviteFriendList(url), baseResponse2Observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Enqueues the create call with the session credentials. The ApiCallback receives a list of
     * ContainerBean when the call completes.
     */
    public void createRecording(CreateRecordingRequest createARecording,
                                ApiCallback<List<ContainerBean>> containerCallback) {

        Call<List<ContainerBean>> call = apiService.createARecoding(CommonParams.getUserId(), CommonParams.getAccessToken(), createARecording);
        call.enqueue(containerCallback);
    }

    /**
     * Only the image id is set on the PictureActionRequest, and the call goes out with the session
     * credentials.
     */
    public Observable<BaseResponse2> deleteAPicture(String pictureId) {
        PictureActionRequest pictureDetailRequest = new PictureActionRequest();
        pictureDetailRequest.setImage_id(pictureId);
        return apiService.deleteAPicture(CommonParams.getUserId(), CommonParams.getAccessToken(), pictureDetailRequest);
    }


    /**
     * Callback version of the recording fetch, sent with the session credentials. getARecordingRx
     * below sends only the id and composes the transformer.
     */
    public void getARecording(String recordingId, BaseApiCallback<Recordings> containerCallback) {
        Call<Recordings> call = apiService.getARecording(CommonParams.getUserId(), CommonParams.getAccessToken(), recordingId);
        call.enqueue(containerCallback);
    }

    public Observable<Recordings> getARecordingRx(String recordingId) {
        return apiService.getARecordingRx(recordingId).compose(CacheTransformers.<Recordings>getIoToMainTransformer());
    }


    /**
     * Visibility is sent as a VisibilityBean for the given recording. No scheduler is applied.
     */
    public Observable<BaseResponse2> publicRecording(String recordingId, VisibilityBean recordingIsPublic) {
        return apiService.publicRecording(recordingId, recordingIsPublic);
    }

    /**
     * Only the image id and the public flag are set. The raw ResponseBody is returned, so the
     * caller parses any result itself.
     */
    public Observable<ResponseBody> patchAPicture(String pictureId, Boolean status) {
        PictureActionRequest recordingPatchRequest = new PictureActionRequest();
        recordingPatchRequest.setImage_id(pictureId);
        recordingPatchRequest.set_public(status);
        return apiService.patchAPicture(recordingPatchRequest);
    }

    /**
     * isOpen chooses the action string sent to the service: "comment_enable" when true and
     * "comment_disable" when false. The Observable passes through the io-to-main transformer and
     * then through subscribeWithMappers, which sets io for subscription and main for observation
     * again.
     */
    public void setRecordingCommentStatus(String recordingId, boolean isOpen, Observer<BaseResponse2> observer) {
        if (isOpen) {
            subscribeWithMappers(apiService.setRecodingCommentStatus(CommonParams.getUserId(), CommonParams.getAccessToken(), recordingId, "comment_enable")
                            .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer()),
                    observer);
        } else {
            subscribeWithMappers(apiService.setRecodingCommentStatus(CommonParams.getUserId(), CommonParams.getAccessToken(), recordingId, "comment_disable")
                            .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer()),
                    observer);
        }
    }

    /**
     * Both branches build the same request and differ only in comment_status: status true sends 1
     * and false sends 0.
     */
    public Observable<BaseResponse2> setPictureCommentStatus(String pictureId, boolean status) {
        Observable<BaseResponse2> pictureCommentResponse;
        if (status) {
            PictureActionRequest pictureActionRequest = new PictureActionRequest();
            pictureActionRequest.setImage_id(pictureId);
            pictureActionRequest.setComment_status(1);
            pictureCommentResponse = apiService.setPictureCommentStatus(CommonParams.getUserId(), CommonParams.getAccessToken(), pictureActionRequest)
                    .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
        } else {
            PictureActionRequest pictureActionRequest = new PictureActionRequest();
            pictureActionRequest.setImage_id(pictureId);
            pictureActionRequest.setComment_status(0);
            pictureCommentResponse = apiService.setPictureCommentStatus(CommonParams.getUserId(), CommonParams.getAccessToken(), pictureActionRequest)
                    .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
        }
        return pictureCommentResponse;
    }

    /**
     * The boolean is stored in the request's open field, so one endpoint both opens and closes
     * comments.
     */
    public Observable<BaseResponse2> setTweetCommentStatus(String tweetId, boolean status) {
        TweetActionRequest tweetActionRequest = new TweetActionRequest();
        tweetActionRequest.setTweetId(tweetId);
        tweetActionRequest.setOpen(status);
        return apiService.setTweetCommentStatus(tweetActionRequest)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * Comment and repost lists each have a first-page call by tweet id and a load-more call by
     * address. All four are composed with the io-to-main transformer.
     */
    public Observable<CommentResponse> getTweetCommentData(String tweetId) {
        return apiService.getTweetCommentData(tweetId)
                .compose(CacheTransformers.<CommentResponse>getIoToMainTransformer());
    }

    public Observable<RepostResponse> getTweetRepostData(String tweetId) {
        return apiService.getTweetRepostData(tweetId)
                .compose(CacheTransformers.<RepostResponse>getIoToMainTransformer());
    }

    public Observable<CommentResponse> getTweetCommentLoadMoreData(String url) {
        return apiService.getTweetCommentLoadMoreData(url)
                .compose(CacheTransformers.<CommentResponse>getIoToMainTransformer());
    }

    public Observable<RepostResponse> getTweetRepostLoadMoreData(String url) {
        return apiService.getTweetRepostLoadMoreData(url)
                .compose(CacheTransformers.<RepostResponse>getIoToMainTransformer());
    }

    /**
     * The request carries the tweet id, comment id and like flag together. The endpoint needs both
     * ids to identify the comment.
     */
    public Observable<BaseResponse2> setCommentLikeStatus(String tweetId, String commentId, Boolean like) {
        TweetActionRequest tweetActionRequest = new TweetActionRequest();
        tweetActionRequest.setTweetId(tweetId);
        tweetActionRequest.setCommentId(commentId);
        tweetActionRequest.setLike(like);
        return apiService.setCommentLikeStatus(tweetActionRequest)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * Deleting a tweet comment needs both the tweet id and the comment id.
     */
    public Observable<BaseResponse2> deleteTweetComment(String tweetId, String commentId) {
        TweetActionRequest tweetActionRequest = new TweetActionRequest();
        tweetActionRequest.setTweetId(tweetId);
        tweetActionRequest.setCommentId(commentId);
        return apiService.deleteComment(tweetActionRequest)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * Returns the created comment model from detail.model, which is a different Comment type from
     * the comment.model one used by postComment.
     */
    public Observable<com.lorrenia.quasato.detail.model.Comment> sendComment(String tweetId, String commentText, String replyId, String replyUserId) {
        TweetActionRequest tweetActionRequest = new TweetActionRequest();
        tweetActionRequest.setTweetId(tweetId);
        tweetActionRequest.setCommentText(commentText);
        // TextUtils.isEmpty treats null and "" alike, so a top-level comment leaves both reply
        // fields unset. A reply to comment X by user Y sets replyId to X and replyUserId to Y.
        // Each field is checked separately, so either one can be sent alone.
        if (!TextUtils.isEmpty(replyId)) {
            tweetActionRequest.setReplyId(replyId);
        }
        if (!TextUtils.isEmpty(replyUserId)) {
            tweetActionRequest.setReplyUserId(replyUserId);
        }
        return apiService.sendComment(tweetActionRequest)
                .compose(CacheTransformers.<com.lorrenia.quasato.detail.model.Comment>getIoToMainTransformer());
    }

    /**
     * Maps the boolean to the integer the service expects: isPublic true sends private value 2,
     * and false sends 1.
     */
    public Observable<BaseResponse2> setPublicWithTweet(String tweetId, boolean isPublic) {
        TweetActionRequest patchRequest = new TweetActionRequest();
        patchRequest.setTweetId(tweetId);
        if (isPublic) {
            patchRequest.setPrivate(2);
        } else {
            patchRequest.setPrivate(1);
        }
        return apiService.setPublicWithTweet(patchRequest)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * The Observable is composed with the transformer, and the map added after it runs on
     * whichever thread the transformer delivers on.
     */
    public Observable<RecordingStatusBean> getRecordingAvailable(final String recordingId) {

        return apiService.getARecodingAvailable(CommonParams.getUserId(), CommonParams.getAccessToken(), recordingId).compose(CacheTransformers.<RecordingStatusBean>getIoToMainTransformer()).map(new Function<RecordingStatusBean, RecordingStatusBean>() {
            @Override
            public RecordingStatusBean apply(RecordingStatusBean recordingAvailable) throws Exception {
                // Copies the requested id onto the response object so that subscribers can tell
                // which recording the status belongs to. This changes the emitted object itself.
                recordingAvailable.recordingId = recordingId;
                return recordingAvailable;
            }
        });
    }


    /**
     * Enqueues the upload request with ApiCallback and sends no session credentials.
     */
    public void requestMediaUpload(UploadRequestBean mediaRequest,
                                   ApiCallback<UploadInfoBean> callback) {
        // The three leading arguments (true, 3000, 6) are the same constants passed by
        // getUploadMedia and getCosCredential, so a change to one call usually applies to all
        // three.
        Call<UploadInfoBean> call = apiService.media(true, 3000, 6, mediaRequest);

        call.enqueue(callback);
    }

    public void getUploadMedia(String recordingId, ApiCallback<UploadMediaBean> callback) {
        Call<UploadMediaBean> call = apiService.getUploadMedia4Cos(true, 3000, 6, CommonParams.getUserId(), CommonParams.getAccessToken(), recordingId);
        call.enqueue(callback);
    }

    /**
     * Blocking call: execute runs on the calling thread and throws IOException to the caller, so
     * it must be called off the main thread. The returned Response can still be unsuccessful, so
     * check isSuccessful before reading the body.
     */
    public Response<CosCredentialBean> getCosCredential() throws IOException {
        Call<CosCredentialBean> call = apiService.getCosCredential(true, 3000, 6, CommonParams.getUserId(), CommonParams.getAccessToken());
        return call.execute();
    }

    /**
     * Reports the end of a multipart upload with the session credentials and returns a raw
     * ResponseBody to the callback.
     */
    public void completeMultiPartUpload(MultiPartInfoBean muiltiPartFileUploadRequest, ApiCallback<ResponseBody> callback) {
        Call<ResponseBody> call = apiService.uploadMuiltiPartFileComplete(CommonParams.getUserId(), CommonParams.getAccessToken(), muiltiPartFileUploadRequest);
        call.enqueue(callback);
    }

    /**
     * The explicit userId and notificationId are sent along with the session user id and token, so
     * the notification being patched is named separately from the caller's identity.
     */
    public void patchUserNotification(String userId, String notificationId, NotificationPatchRequest notificationRequest, BaseApiCallback<ResponseBody> callback) {

        Call<ResponseBody> call = apiService.patchUserNotification(CommonParams.getUserId(), CommonParams.getAccessToken(), userId, notificationId, notificationRequest);

        call.enqueue(callback);

    }

    /**
     * The purchase request is enqueued, and the resulting subscription state arrives as a
     * UserSubscriptionBean in the callback.
     */
    public void purchase(PurchaseRequest purchaseBeanRequest, BaseApiCallback<UserSubscriptionBean> callback) {

        Call<UserSubscriptionBean> call = apiService.purchase(CommonParams.getUserId(), CommonParams.getAccessToken(), purchaseBeanRequest);

        call.enqueue(callback);
    }

    /**
     * Blocking overload that executes on the calling thread. An IOException is caught without
     * logging and null is returned, so callers must check for null as well as for isSuccessful.
     */
    public Response<DeviceModel> registerDevice(String userId, DeviceRequest deviceRequest) {
        Call<DeviceModel> deviceResponseCall = apiService.registerDevice(CommonParams.getUserId(), CommonParams.getAccessToken(), userId, deviceRequest);

        Response<DeviceModel> deviceResponse = null;
        try {
            deviceResponse = deviceResponseCall.execute();
        } catch (IOException e) {

        }

        return deviceResponse;
    }

    /**
     * Asynchronous overload of registerDevice. It sends the same arguments, but the Call is
     * enqueued with the callback instead of being executed in place.
     */
    public void registerDevice(String userId, DeviceRequest deviceRequest,
                               BaseApiCallback<DeviceModel> callback) {
        Call<DeviceModel> deviceResponseCall = apiService.registerDevice(CommonParams.getUserId(), CommonParams.getAccessToken(), userId, deviceRequest);

        deviceResponseCall.enqueue(callback);
    }

    public Response<ResponseBody> uploadLogRecord(RequestBody requestBody, String requestBodyJson) {
        // The target is the base URL from HttpClientFactory with "/events/" appended, passed to
        // the service as the full request URL.
        String url = HttpClientFactory.getBaseUrl() + "/events/";
        if (LanguagePrefs.INSTANCE.isTestEnv()) {
            url = HttpClientFactory.getBaseUrl() + "/events/";
        }
        // The headers declare the body as gzip-encoded, so the caller must pass a RequestBody that
        // is already compressed. OpAutoRetry is set to "false" for this request.
        Map<String, String> header = new ArrayMap<>();
        header.put("Content-Encoding", "gzip");
        header.put("OpAutoRetry", "false");
        Call<ResponseBody> call = apiService.uploadRecord(header, url, requestBodyJson, requestBody);
        Response<ResponseBody> r = null;
        try {
            // Blocking call. On IOException the message is logged and null is returned, so callers
            // must check for null before reading the response.
            r = call.execute();
        } catch (IOException e) {
            LogUtils2.error(e.getMessage());
        }
        return r;
    }


    /**
     * New songs and most-sung songs each have a first-page call with credentials and a guarded
     * follow-up loader that takes an address.
     */
    public void getNewSongs(Observer<ArtistSongs> observer) {
        subscribeWithMappers(apiService.newSongs(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);
    }

    public void getNewSongsMore(String url, Observer<ArtistSongs> observer) {
        try {
            subscribeWithMappers(apiService.newSongsMore(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    public void getMostSongs(Observer<ArtistSongs> observer) {
        subscribeWithMappers(apiService.mostSongs(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);
    }

    public void getMostSongsMore(String url, Observer<ArtistSongs> observer) {
        try {
            subscribeWithMappers(apiService.mostSongsMore(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * The playlist detail is enqueued with the session credentials, and a FeedItemBean arrives in
     * the callback.
     */
    public void getPlayListDetail(String id, BaseApiCallback<FeedItemBean> callback) {
        Call<FeedItemBean> call = apiService.playListDetail(CommonParams.getUserId(), CommonParams.getAccessToken(), id);
        call.enqueue(callback);

    }

    /**
     * Each response passes through a new MessageResponseConsumer in doOnNext before the subscriber
     * sees it. No scheduler is applied, so the consumer runs on whatever thread delivers the
     * response. hasCache is forwarded unchanged.
     */
    public Observable<MessageResponseBean> getFollowingMessage(boolean hasCache) {
        return apiService.getFollowingMessage(hasCache).doOnNext(new MessageResponseConsumer());
    }

    /**
     * Returns null if building the Observable throws, because the exception is only logged.
     * Callers must check for null before subscribing.
     */
    public Observable<MessageResponseBean> getMessageMore(String url) {
        Observable<MessageResponseBean> responseBeanObservable = null;
        try {
            responseBeanObservable = apiService.getMessageMore(url).doOnNext(new MessageResponseConsumer());

        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
        return responseBeanObservable;
    }

    /**
     * Same consumer hook and threading as getFollowingMessage. The aggregate collaboration, system
     * and gift calls and the ranking call below also follow it.
     */
    public Observable<MessageResponseBean> getYouMessageNew(boolean hasCache) {
        return apiService.getYouMessageNew(hasCache).doOnNext(new MessageResponseConsumer());
    }

    /**
     * Unread count and new message state are composed with the io-to-main transformer and have no
     * consumer hook.
     */
    public Observable<MessageStatsBean.UnreadCountBean> getUnreadFollowingMessageNum() {
        return apiService.getUnreadFollowingMessageNum()
                .compose(CacheTransformers.<MessageStatsBean.UnreadCountBean>getIoToMainTransformer());
    }

    public Observable<MessageNewBean> getMessageNew() {
        return apiService.messageNewRx()
                .compose(CacheTransformers.<MessageNewBean>getIoToMainTransformer());
    }

    public Observable<MessageResponseBean> getAggregateCollaborationMessage(boolean hasCache) {
        return apiService.getAggregateCollaborationMessage(hasCache).doOnNext(new MessageResponseConsumer());
    }

    public Observable<MessageResponseBean> getAggregateSystemMessage(boolean hasCache) {
        return apiService.getAggregateSystemMessage(hasCache).doOnNext(new MessageResponseConsumer());
    }

    public Observable<MessageResponseBean> getAggregateGiftMessage(boolean hasCache) {
        return apiService.getAggregateGiftMessage(hasCache).doOnNext(new MessageResponseConsumer());
    }

    public Observable<MessageResponseBean> getRankingMessage(boolean hasCache) {
        return apiService.getRankingMessage(hasCache).doOnNext(new MessageResponseConsumer());
    }


    /**
     * Recording and picture comment lists call separate endpoints, but both deliver a
     * CommentListBean on the main thread. Their More variants take an address inside a try/catch.
     */
    public void getRecordingComments(String recordingId, Observer<CommentListBean> observer) {
        subscribeWithMappers(apiService.getRecordingCommentList(CommonParams.getUserId(), CommonParams.getAccessToken(), recordingId), observer);
    }

    public void getPictureComments(String pictureId, Observer<CommentListBean> observer) {
        subscribeWithMappers(apiService.getPictureCommentList(CommonParams.getUserId(), CommonParams.getAccessToken(), pictureId), observer);
    }

    public void getRecordingCommentsMore(String url, Observer<CommentListBean> observer) {

        try {
            subscribeWithMappers(apiService.getRecordingCommentListMore(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    public void getPictureCommentsMore(String url, Observer<CommentListBean> observer) {

        try {
            subscribeWithMappers(apiService.getPictureCommentListMore(url), observer);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Recording comment like and unlike use separate service methods, but each also passes a vote
     * value: 1 here and -1 in unlikeComment.
     */
    public void likeComment(String commentId, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.likeComment(CommonParams.getUserId(), CommonParams.getAccessToken(), commentId, 1), observer);
    }

    /**
     * Picture comments use one endpoint for like and unlike, driven by the like flag in
     * PictureActionRequest.
     */
    public void likePictureComment(String pictureId, String commentId, Observer<BaseResponse2> observer) {
        PictureActionRequest pictureActionRequest = new PictureActionRequest();
        pictureActionRequest.setComment_id(commentId);
        pictureActionRequest.setImage_id(pictureId);
        pictureActionRequest.set_like(true);

        subscribeWithMappers(apiService.likeOrUnlikePictureComment(CommonParams.getUserId(), CommonParams.getAccessToken(), pictureActionRequest), observer);
    }

    public void unlikeComment(String commentId, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.unlikeComment(CommonParams.getUserId(), CommonParams.getAccessToken(), commentId, -1), observer);
    }

    /**
     * The parameter order here is commentId then pictureId, which is the reverse of
     * likePictureComment. Check call sites when swapping between the two.
     */
    public void unlikePictureComment(String commentId, String pictureId, Observer<BaseResponse2> observer) {
        PictureActionRequest pictureActionRequest = new PictureActionRequest();
        pictureActionRequest.setComment_id(commentId);
        pictureActionRequest.set_like(false);
        pictureActionRequest.setImage_id(pictureId);

        subscribeWithMappers(apiService.likeOrUnlikePictureComment(CommonParams.getUserId(), CommonParams.getAccessToken(), pictureActionRequest), observer);

    }

    /**
     * Takes commentId then recordingId, and both are sent with the session credentials.
     */
    public void deleteRecordingComment(String commentId, String recordingId, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.deleteComment(CommonParams.getUserId(), CommonParams.getAccessToken(), commentId, recordingId), observer);
    }

    /**
     * Picture comment deletion packs both ids into a PictureActionRequest instead of passing them
     * as separate arguments.
     */
    public void deletePictureComment(String commentId, String pictureId, Observer<BaseResponse2> observer) {

        PictureActionRequest pictureActionRequest = new PictureActionRequest();
        pictureActionRequest.setImage_id(pictureId);
        pictureActionRequest.setComment_id(commentId);

        subscribeWithMappers(apiService.deletePictureComment(CommonParams.getUserId(), CommonParams.getAccessToken(), pictureActionRequest), observer);
    }

    /**
     * The text is wrapped in a PostCommentRequest. The created Comment is delivered on the main
     * thread.
     */
    public void postComment(String recordingId, String content, Observer<Comment> observer) {
        subscribeWithMappers(apiService.postComment(CommonParams.getUserId(), CommonParams.getAccessToken(), recordingId, new PostCommentRequest(content)), observer);
    }

    /**
     * commendId is stored as the parent id, so passing an existing comment's id posts the text as
     * a reply under it.
     */
    public void postPictureComment(String pictureId, String content, String commendId, Observer<Comment> observer) {

        PictureActionRequest pictureActionRequest = new PictureActionRequest();
        pictureActionRequest.setParent_id(commendId);
        pictureActionRequest.setImage_id(pictureId);
        pictureActionRequest.setComment(content);

        subscribeWithMappers(apiService.postPictureComment(CommonParams.getUserId(), CommonParams.getAccessToken(), pictureActionRequest), observer);
    }

    /**
     * ReplyCommentRequest takes content, comment id and reply user id in that order, which differs
     * from this method's parameter order.
     */
    public void replyComment(String recordingId, String replyUserId, String commentId, String commentContent,
                             Observer<Comment> observer) {
        subscribeWithMappers(apiService.replyComment(CommonParams.getUserId(),
                CommonParams.getAccessToken(), recordingId, new ReplyCommentRequest(commentContent, commentId, replyUserId)), observer);

    }


    /**
     * The share flag passed as whatappStatus is written through set_whatsapp, together with the
     * image id.
     */
    public void reportPictureShare(String imageId, Boolean whatappStatus, Observer<BaseResponse2> observer) {

        PictureActionRequest pictureActionRequest = new PictureActionRequest();
        pictureActionRequest.setImage_id(imageId);
        pictureActionRequest.set_whatsapp(whatappStatus);
        subscribeWithMappers(apiService.reportShare(CommonParams.getUserId(), CommonParams.getAccessToken(),
                pictureActionRequest), observer);
    }

    /**
     * The share channel is sent as an integer together with the tweet id, without session
     * arguments.
     */
    public void reportTweetShare(String tweetId, int channel, Observer<BaseResponse2> observer) {

        TweetActionRequest tweetActionRequest = new TweetActionRequest();
        tweetActionRequest.setTweetId(tweetId);
        tweetActionRequest.setChannel(channel);
        subscribeWithMappers(apiService.reportTweetShare(tweetActionRequest), observer);
    }

    /**
     * The profile, medal and rank calls below return Observables without any scheduler, so callers
     * choose the threads.
     */
    public Observable<GiftInfoBean> getGiftInfo() {
        return apiService.getGiftInfo(CommonParams.getUserId(), CommonParams.getAccessToken());
    }

    public Observable<MessageStatsBean.ProfileRankNumBean> getProfileRankNum() {
        return apiService.getProfileRankNum();
    }

    public Observable<UserProfileBean> getUserProfile(String id) {
        return apiService.getUserProfile(CommonParams.getUserId(), CommonParams.getAccessToken(), id);
    }

    /**
     * The sorted medal list is posted as it is, and the response type is ErrorMessageBean2 rather
     * than BaseResponse2.
     */
    public Observable<ErrorMessageBean2> saveMedalEdit(List<MedalSortItem> sortIds) {
        return apiService.saveMedalEdit(sortIds);
    }

    public Observable<UserMedalInfo> getUserMedalInfo(String id) {
        return apiService.getUserMedalInfo(id);
    }

    public Observable<UserRankRspBean> getUserRankRecords(String userId) {
        return apiService.getUserRankRecords(userId);
    }

    /**
     * nextPageCallBack is forwarded as the address of the next page of rank records.
     */
    public Observable<UserRankRspBean> getUserRankMoreRecordings(String nextPageCallBack) {
        return apiService.getUserRankMoreRecordings(nextPageCallBack);
    }

    public Observable<RecordingRankDetailRspBean> getUserRecordingRankDetail(String recordingId, int rankType) {
        return apiService.getUserRecordingRankDetail(recordingId, rankType);
    }

    public Observable<UserRankRspBean> getCurrentUserRankRecords() {
        return apiService.getCurrentUserRankRecords();
    }

    /**
     * Profile records and songs are both loaded from caller-supplied addresses into the same
     * UserProfileRecordsBean type.
     */
    public Observable<UserProfileRecordsBean> getUserProfileRecords(String url) {
        return apiService.getUserProfileRecords(url);
    }

    public Observable<UserProfileRecordsBean> getUserProfileSongs(String url) {
        return apiService.getUserProfileSongs(url);
    }

    /**
     * Adding and removing a recording favorite are separate endpoints, and both return a
     * RecordingIdBean.
     */
    public Observable<RecordingIdBean> postFavorite(String id) {
        return apiService.postFavorite(id);
    }

    public Observable<RecordingIdBean> deleteFavorite(String id) {
        return apiService.deleteFavorite(id);
    }

    /**
     * One endpoint sets or clears a picture favorite through the favorite flag.
     */
    public Observable<BaseResponse2> favoritePicture(Boolean status, String id) {
        PictureActionRequest pictureActionRequest = new PictureActionRequest();
        pictureActionRequest.setImage_id(id);
        pictureActionRequest.set_favorite(status);
        return apiService.favoritePicture(pictureActionRequest);
    }

    /**
     * The tweet favorite works like the picture one, but is composed with the io-to-main
     * transformer.
     */
    public Observable<BaseResponse2> favoriteTweet(String tweetId, Boolean status) {
        TweetActionRequest tweetActionRequest = new TweetActionRequest();
        tweetActionRequest.setTweetId(tweetId);
        tweetActionRequest.setFavorite(status);
        return apiService.favoriteTweet(tweetActionRequest)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * Related recordings for a recording id arrive as a CollabBean on the main thread.
     */
    public void getRecordingsRelated(String recordingId, Observer<CollabBean> observer) {
        subscribeWithMappers(apiService.getRecordingsRelated(CommonParams.getUserId(), CommonParams.getAccessToken(), recordingId), observer);
    }

    /**
     * countryCode is upper-cased before sending, so "us" becomes "US". A null countryCode throws a
     * NullPointerException here before any request is made. toUpperCase uses the device's default
     * locale, and provinceCode is forwarded as it is.
     */
    public Observable<List<DiscoverBean>> getDiscover(String countryCode, String provinceCode) {
        return apiService.getDiscover(CommonParams.getUserId(), CommonParams.getAccessToken(), countryCode.toUpperCase(), provinceCode);
    }

    public Observable<RegionsBean> getRegions() {
        return apiService.getRegions();
    }


    /**
     * Three getContest overloads are used: session credentials here, a channel id in
     * getContestByChannel, and an address in getContestByUrl.
     */
    public void getContest(Observer<BannerPageBean> observer) {
        subscribeWithMappers(apiService.getContest(CommonParams.getUserId(), CommonParams.getAccessToken()), observer);

    }

    public void getContestByChannel(int cid, Observer<BannerPageBean> observer) {
        subscribeWithMappers(apiService.getContest(cid), observer);

    }

    /**
     * Uses subscribeAsync, so the ContestInfo observer runs on an io thread, not on the main
     * thread.
     */
    public void showActiveBanner(int cid, Observer<ContestInfo> observer) {
        subscribeAsync(apiService.showActiveBanner(cid), observer);

    }

    public void getContestByUrl(String url, Observer<BannerPageBean> observer) {
        subscribeWithMappers(apiService.getContest(url), observer);

    }

    /**
     * The service emits DiscoverBean while the observer is typed as a ChartEntity subtype. The
     * functions passed in are applied in order on the main thread by subscribeWithMappers before
     * the observer receives the result.
     */
    public void getChart(String randId, String location, String period, int page, Observer<? extends ChartEntity> observer, Function... functions) {
        Observable<DiscoverBean> observable = apiService.getChart(CommonParams.getUserId(), CommonParams.getAccessToken(), randId, location, period, page);
        subscribeWithMappers(observable, observer, functions);

    }

    public void getRegionsChart(String countryCode, Observer<? extends ChartEntity> observer, Function... functions) {
        // Passes the constant 9 ahead of the country code, and the response then follows the same
        // mapping path as getChart.
        Observable<DiscoverBean> observable = apiService.getRegionsChart(9, countryCode);
        subscribeWithMappers(observable, observer, functions);
    }

    /**
     * The address variant of getChart builds its Observable inside the try, so a build failure is
     * logged and the observer is never subscribed.
     */
    public void getChartByUrl(String url, Observer<? extends ChartEntity> observer, Function... functions) {
        try {
            Observable<DiscoverBean> observable = apiService.getChart(url);
            subscribeWithMappers(observable, observer, functions);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * The chart country list is returned unscheduled, with the session credentials attached.
     */
    public Observable<List<CountriesBean>> getChartCountries() {
        return apiService.getChartCountries(CommonParams.getUserId(), CommonParams.getAccessToken());
    }

    public Observable<TrendFeedResponse> getTrendMoreData(String url) {
        return apiService.getTrendMoreData(url);
    }


    public Observable<PictureDetailModel> getPictureDetail(String pictureId) {
        return apiService.getPictureDetail(pictureId);
    }

    /**
     * recordingId, type and the array of recipient ids are forwarded unchanged in one request.
     */
    public Observable<BaseResponse2> shareToFriends(String recordingId, String type, String[] ids) {
        return apiService.shareToFriends(recordingId, type, ids);
    }

    public Observable<BaseResponse2> recordingInvite(RecordingInviteRequest recordingInviteBean) {
        return apiService.recordingInvite(recordingInviteBean);
    }

    public Observable<BaseResponse2> shareVipFriends(String[] vipFriendsIds) {
        return apiService.shareVipFriends(vipFriendsIds);
    }

    public Observable<List<FriendBean>> getAllFriends() {
        return apiService.getAllFriends();
    }

    /**
     * The canvass request is composed with the io-to-main transformer and returned to the caller.
     */
    public Observable<BaseResponse2> notifyMyFriend(ContestCanvassRequest canvassRequest) {
        return apiService.notifyMyFriend(canvassRequest).compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer());
    }

    /**
     * The cover id is sent as a one-entry map under the key "photo_id". The observer receives the
     * raw Retrofit Response<Void>, so success has to be read from its status code because there is
     * no body.
     */
    public void changeCover(String recordingId, String coverId, ApiObserver<Response<Void>> observer) {
        Map<String, String> param = new HashMap<>(1);
        param.put("photo_id", coverId);
        subscribeWithMappers(apiService.changeCover(
                CommonParams.getUserId(),
                CommonParams.getAccessToken(),
                recordingId,
                param), observer);
    }


    /**
     * Same field as api(), returned as it is.
     */
    public ApiService getApiService() {
        return apiService;
    }

    /**
     * songId and place are sent with the session credentials, and the ShareModel is composed with
     * the io-to-main transformer.
     */
    public Observable<ShareModel> getSoloJumpInfo(String songId, String place) {
        return apiService.getSoloJumpInfo(CommonParams.getUserId(), CommonParams.getAccessToken(), songId, place).compose(CacheTransformers.<ShareModel>getIoToMainTransformer());
    }

    /**
     * Only subscribeOn is applied: the request runs on io, and results arrive on an io thread
     * unless the caller adds observeOn.
     */
    public Observable<List<UserModel>> getBatchUserInfo(List<Long> uids) {
        return apiService.getBatchUserInfo(uids).subscribeOn(Schedulers.io());
    }

    /**
     * Returns a Single without any scheduler. pageSize and kind are forwarded unchanged.
     */
    public Single<List<LockSuggest>> getLockScreenRecommend(int pageSize, String kind) {
        return apiService.getLockScreenRecommend(pageSize, kind);
    }

    /**
     * Like getBatchUserInfo, only subscribeOn(io) is applied, so results arrive on an io thread
     * unless the caller adds observeOn.
     */
    public Observable<SongList> getSongRecommend() {
        return apiService.getSongRecommend().subscribeOn(Schedulers.io());
    }

    /**
     * The account, privacy, country and report settings calls below each post their request as it
     * is and deliver the result on the main thread.
     */
    public void postVerifyEmailToken(VerifyEmailRequest token, Observer<VerifyEmailTokenBean> vBack) {
        subscribeWithMappers(apiService.postVerifyEmailToken(token), vBack);
    }

    public void setAccountIsPrivate(AccountPrivacyRequest isPublicUser, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.setAccountIsPrivate(isPublicUser), observer);
    }

    public void setNobleUserAccountIsVisiable(NobleStealthRequest nobleModel, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.setNobleUserAccountIsVisiable(nobleModel), observer);

    }

    public void getEighteenPlusSettingConfig(Observer<EighteenPlusSettingBean> observer) {
        subscribeWithMappers(apiService.getEighteenPlusSettingConfig(), observer);
    }

    /**
     * headerOfGps is forwarded as the only argument to getCountryOfLoction.
     */
    public void getCountryOfLocation(String headerOfGps, Observer<CountryInfoBean> observer) {
        subscribeWithMappers(apiService.getCountryOfLoction(headerOfGps), observer);
    }

    public void updateCountry(CountryCodeRequest contry_code, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.updateCountry(contry_code), observer);
    }

    public void getReportReasonsByType(int type, Observer<ReportReasonsBean> observer) {
        subscribeWithMappers(apiService.getReportReasonsByType(type), observer);
    }

    /**
     * Each map entry is a named RequestBody that the caller builds, and the whole map goes in one
     * report request.
     */
    public void postReport(Map<String, RequestBody> param, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.postReport(param), observer);
    }

    /**
     * All six education and career calls take the same AddProfileInfoBean type and differ only in
     * the endpoint they reach.
     */
    public void addEducation(AddProfileInfoBean param, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.addEducation(param), observer);
    }

    public void editEducation(AddProfileInfoBean param, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.editEducation(param), observer);
    }

    public void deleteEducation(AddProfileInfoBean param, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.deleteEducation(param), observer);
    }


    public void addCareer(AddProfileInfoBean param, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.addCareer(param), observer);
    }

    public void editCareer(AddProfileInfoBean param, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.editCareer(param), observer);
    }

    public void deleteCareer(AddProfileInfoBean param, Observer<BaseResponse2> observer) {
        subscribeWithMappers(apiService.deleteCareer(param), observer);
    }

    /**
     * The trend tabs, feeds and tweet search return Observables without any scheduler.
     */
    public Observable<TrendTabsBean> getTrendTabs() {
        return apiService.getTrendTabs();
    }

    public Observable<TrendFeedResponse> getTrendFeed(String tabUrl) {
        return apiService.getTrendFeed(tabUrl);
    }

    public Observable<TrendFeedResponse> getSearchPostTweet(String keyWord, int page) {
        return apiService.getSearchPostTweet(keyWord, page);
    }

    /**
     * Coordinates are passed as longitude then latitude after the tab address. Swapping them would
     * silently request the wrong area.
     */
    public Observable<TrendFeedResponse> getTrendNearByFeed(String tabUrl, Double longitude, Double latitude) {
        return apiService.getTrendNearByFeed(tabUrl, longitude, latitude);
    }

    /**
     * Uses subscribeAsync, so the observer runs on an io thread rather than on the main thread.
     */
    public void postEditedChannel(TrendTabsBean.TrendTabEditRequest editChannelReq, Observer<BaseResponse2> observer) {
        subscribeAsync(apiService.postEditedChannel(editChannelReq), observer);
    }

    /**
     * reason and page are forwarded to the find-friends endpoint, and the result is delivered on
     * the main thread.
     */
    public void getFindFriendList(String reason, int page, Observer<FindFriendListBean> observer) {
        subscribeWithMappers(apiService.getFindFriendList(reason, page), observer);
    }

}
