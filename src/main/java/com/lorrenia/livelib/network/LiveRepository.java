/*
 * Puts the live ApiService calls behind one shared repository object, so callers never build the
 * service themselves. Each method gets the service through getApi, which creates it on the first
 * call through the lazy holder and reuses it afterwards. A method then either returns a cold
 * Observable for the caller to subscribe, or subscribes the caller's Observer at once through the
 * private subscribe helper. Returned Observables differ in threading: most only move work to the
 * io scheduler, the ranking and audience-by-url calls use a CacheTransformers transformer, and two
 * add no scheduler at all.
 */
package com.lorrenia.livelib.network;

import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.DeviceUtils;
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
import com.lorrenia.livelib.bean.LiveAnchorInfoBean;
import com.lorrenia.livelib.bean.LiveAnchorInfoRefreshBean;
import com.lorrenia.livelib.bean.LiveRandomPkInfoBean;
import com.lorrenia.livelib.bean.LiveVideoCallDeleteListBean;
import com.lorrenia.livelib.bean.CallbackUserList;
import com.lorrenia.livelib.bean.LiveIndexConfigResponse;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.livelib.bean.LevelTaskResponse;
import com.lorrenia.livelib.bean.LiveUserListResponse;
import com.lorrenia.livelib.bean.TopGiftResponse;
import com.lorrenia.livelib.bean.LiveDetailResponse;
import com.lorrenia.livelib.bean.LiveDataResponse;
import com.lorrenia.livelib.bean.LiveListResponse2;
import com.lorrenia.livelib.bean.LiveStreamResponse;
import com.lorrenia.livelib.bean.PhotoBean;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.online.bean.StarLightBean;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LiveRepository {
   /**
    * The constructor is private, so this is the only instance; INSTANCE is a second name for the
    * same object.
    */
   public static final LiveRepository instance = new LiveRepository();
   public static final LiveRepository INSTANCE = instance;
   // ApiService is created on first use
   private static final Lazy apiLazy = LazyKt.lazy((Function0)ApiServiceFactory.instance);

   private LiveRepository() {
   }

   // Runs the request on the io scheduler and delivers results on the main thread
   private final <T> void subscribe(Observable<T> observable, Observer<T> subscriber) {
      // The helper returns nothing to its caller, so a request can only be cancelled through the
      // Disposable the observer receives in onSubscribe.
      observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
   }

   /**
    * Nothing is sent until someone subscribes. The first argument is fixed at 1 here, as in
    * getLiveDataPage and getNearbyLiveData. There is no observeOn, so callers choose the thread
    * for results with their own observeOn.
    */
   public final Observable<LiveListResponse2> getLiveData() {
      return this.getApi().getLiveDataBean(1).subscribeOn(Schedulers.io());
   }

   /**
    * This is the same request as getLiveData with page and isFull added, passed through unchanged.
    */
   public final Observable<LiveListResponse2> getLiveDataPage(int page, int isFull) {
      return this.getApi().getLiveDataBean(1, page, isFull).subscribeOn(Schedulers.io());
   }

   public final Observable<LiveFinishInfoRoot> getLiveEndInfo(long liveId) {
      return this.getApi().getLiveEndInfo(liveId).subscribeOn(Schedulers.io());
   }

   /**
    * lat and lon go to the service as given; nothing here checks their range.
    */
   public final Observable<LiveListResponse2> getNearbyLiveData(int page, double lat, double lon, int isFull) {
      return this.getApi().getLiveNearByDataBean(1, page, lat, lon, isFull).subscribeOn(Schedulers.io());
   }

   /**
    * Unlike its neighbours, no subscribeOn is applied, so the caller decides which scheduler the
    * request is subscribed on.
    */
   public final Observable<LiveListResponse2> getLiveCategoryData(String categoryID) {
      return this.getApi().getLiveCategoryDataBean(categoryID);
   }

   /**
    * Takes a complete url rather than separate query parameters, for callers that already hold
    * one.
    */
   public final Observable<LiveListResponse2> getLiveDataByUrl(String url) {
      return this.getApi().getLiveDataBean(url).subscribeOn(Schedulers.io());
   }

   public final Observable<PartyRankingList> getRankedLiveRooms(long userId, String type, String time, int page) {
      // Composed with the CacheTransformers transformer instead of a bare subscribeOn, so thread
      // choice is left to that transformer. getRankedFinishTopGifts, getRankedLiveRoomsMore and
      // getConnectAudienceByUrl do the same.
      return this.getApi().rankLiveRoom(userId, type, time, page).compose(CacheTransformers.getIoToMainTransformer());
   }

   public final Observable<PartyRankingList> getRankedFinishTopGifts(long userId, long liveId, String type, String time, int page) {
      return this.getApi().rankLiveRoomFinishTopGift(userId, liveId, type, time, page).compose(CacheTransformers.getIoToMainTransformer());
   }

   public final Observable<PartyRankingList> getRankedLiveRoomsMore(String url) {
      return this.getApi().rankLiveRoomMore(url).compose(CacheTransformers.getIoToMainTransformer());
   }

   /**
    * Methods that take an Observer return nothing. They hand the request to subscribe, so it
    * starts at once and the observer is called on the main thread.
    */
   public final void loadGuardian(long liveUid, Observer<GuardianBean> subscriber) {
      this.subscribe(this.getApi().getLiveRoomGuardian(liveUid), subscriber);
   }

   public final void postBidding(long liveUid, BiddingBean biddingBean, Observer<StarLightBean> subscriber) {
      this.subscribe(this.getApi().postLiveRoomBidding(liveUid, biddingBean), subscriber);
   }

   public final void loadCoverImage(String liveUid, Observer<PhotoBean> subscriber) {
      this.subscribe(this.getApi().getCoverImage(liveUid), subscriber);
   }

   /**
    * calltype is passed unchanged, and the request is only sent once the returned Observable is
    * subscribed.
    */
   public final Observable<BaseResponse2> postConnectAdd(long liveId, String calltype) {
      return this.getApi().postLiveConnectAdd(liveId, calltype).subscribeOn(Schedulers.io());
   }

   public final Observable<BaseResponse2> deleteConnect(long liveId, long userId) {
      return this.getApi().getLiveConnectDelete(liveId, userId).subscribeOn(Schedulers.io());
   }

   public final Observable<CallbackUserList> getConnectList(long liveId) {
      return this.getApi().getLiveConnectList(liveId).subscribeOn(Schedulers.io());
   }

   /**
    * page is passed unchanged. getConnectAudienceByUrl reaches a service method of the same name
    * with a url instead, and adds the transformer.
    */
   public final Observable<CallbackUserList> getConnectAudience(long liveId, int page) {
      return this.getApi().getLiveConnectAudience(liveId, page).subscribeOn(Schedulers.io());
   }

   public final Observable<CallbackUserList> getConnectAudienceByUrl(String url) {
      return this.getApi().getLiveConnectAudience(url).compose(CacheTransformers.getIoToMainTransformer());
   }

   /**
    * bean is handed to the service as one argument alongside liveId; this method does not look
    * inside it.
    */
   public final Observable<BaseResponse2> postConnectDeleteList(long liveId, LiveVideoCallDeleteListBean bean) {
      return this.getApi().postLiveConnectDeleteList(liveId, bean).subscribeOn(Schedulers.io());
   }

   public final void loadRoomInfo(long userId, Observer<LiveDetailResponse> subscriber) {
      this.subscribe(this.getApi().getLiveRoomInfo(userId), subscriber);
   }

   public final void loadStreamConfig(Observer<LiveStreamConfigResponse> subscriber) {
      // The service is always asked with the same fixed string, so callers cannot choose another
      // value.
      this.subscribe(this.getApi().getLiveStreamConfig("psiroom"), subscriber);
   }

   /**
    * device and manufactor are sent as supplied; nothing here reads them from the device, unlike
    * getUserProfile, which reads DeviceUtils itself.
    */
   public final void prepareLive(String liveName, String device, String manufactor, Observer<LiveModelResponse> subscriber) {
      this.subscribe(this.getApi().livePrepare(liveName, device, manufactor), subscriber);
   }

   public final void submitStreamInfo(long liveId, String type, String info, int isNotice, Observer<BaseResponse> subscriber) {
      // The four arguments are sent together as one request body object. startLive, keepAlive,
      // stopLive and the admin calls follow the same pattern.
      this.subscribe(this.getApi().submitStreamInfo(new LiveStreamInfoRequest(liveId, type, info, isNotice)), subscriber);
   }

   public final void startLive(long liveId, String name, String city, double lat, double lon, String ipAddress, int categoryId, Observer<BaseResponse> subscriber) {
      // Seven values are wrapped into one LiveStartRequest in the order given. Since lat and lon
      // are both doubles, the compiler would not catch them being swapped at the call site.
      this.subscribe(this.getApi().liveStart(new LiveStartRequest(liveId, name, city, lat, lon, ipAddress, categoryId)), subscriber);
   }

   public final void keepAlive(long liveId, Observer<KeepAliveResponse> subscriber) {
      // Each call sends exactly one request; any repeating schedule must come from the caller.
      this.subscribe(this.getApi().keepAlive(new KeepAliveRequest(liveId)), subscriber);
   }

   public final void loadLiveStatus(long liveId, Observer<LiveStatusResponse> subscriber) {
      this.subscribe(this.getApi().getLiveStatus(liveId), subscriber);
   }

   public final void stopLive(long liveId, Observer<BaseResponse> subscriber) {
      this.subscribe(this.getApi().stopLive(new LiveStopRequest(liveId)), subscriber);
   }

   public final void loadAdminList(long roomId, Observer<LiveAdminListResponse> subscriber) {
      this.subscribe(this.getApi().getLiveAdminList(roomId), subscriber);
   }

   public final void addAdmin(long roomId, long uid, Observer<BaseResponse> subscriber) {
      // addAdmin and removeAdmin build the same LiveAdminRequest from roomId and uid and differ
      // only in which service method they call.
      this.subscribe(this.getApi().addLiveAdmin(new LiveAdminRequest(roomId, uid)), subscriber);
   }

   public final void removeAdmin(long roomId, long uid, Observer<BaseResponse> subscriber) {
      this.subscribe(this.getApi().delLiveAdmin(new LiveAdminRequest(roomId, uid)), subscriber);
   }

   public final void loadBroadcasterLevelTask(String userId, Observer<LevelTaskResponse> subscriber) {
      // userId is a String here, while the connect calls take long ids, so callers convert as
      // needed.
      this.subscribe(this.getApi().getLiveBrocadcasterLevelTask(userId), subscriber);
   }

   public final void loadBroadcasterLevel(String userId, Observer<UserLevelResponse> subscriber) {
      this.subscribe(this.getApi().getLiveBrocadcasterLevel(userId), subscriber);
   }

   public final void loadBroadcasterInfo(String userId, Observer<LiveAnchorInfoBean> subscriber) {
      this.subscribe(this.getApi().getLiveBrocadcasterInfo(userId), subscriber);
   }

   public final void loadRanking(String category, Observer<PartyRankingList> subscriber) {
      this.subscribe(this.getApi().getLiveRanking(category), subscriber);
   }

   public final void loadIndexConfig(Observer<LiveIndexConfigResponse> subscriber) {
      this.subscribe(this.getApi().getLiveIndexConfig(), subscriber);
   }

   public final void loadStreamInfoByUser(String uid, Observer<LiveDataResponse> subscriber) {
      this.subscribe(this.getApi().getLiveStreamInfoByUser(uid), subscriber);
   }

   public final Observable<LiveStreamResponse> createNewLiveStreamInfo(long liveId, String type) {
      // Returns an Observable instead of taking an Observer, so nothing is sent until it is
      // subscribed.
      return this.getApi().createNewLiveStreamInfo(liveId, type).subscribeOn(Schedulers.io());
   }

   public final Observable<LiveUserListResponse> getPkUserList() {
      return this.getApi().getLivePkUserList().subscribeOn(Schedulers.io());
   }

   public final void loadPkRankList(long liveId, String pkId, int page, Observer<TopGiftResponse> subscriber) {
      // pkId is a String while liveId is a long; page is passed unchanged.
      this.subscribe(this.getApi().getLivePkRankList(liveId, pkId, page), subscriber);
   }

   public final Observable<List<UserModel>> getBatchUserInfo(List<Long> uids) {
      // The whole uid list goes out in one request, empty or not; this code does not reorder or
      // match the returned UserModel list against the ids.
      return this.getApi().getBatchUserInfo(uids).subscribeOn(Schedulers.io());
   }

   public final Observable<UserProfileBean> getUserProfile(String userId) {
      // Screen width and density are read when this method is called, not when the Observable is
      // subscribed, so a later subscription still sends the values from call time. No scheduler is
      // applied here.
      return this.getApi().getUserProfile(DeviceUtils.getScreenWidth(), DeviceUtils.getDeviceDensity(), userId);
   }

   public final void loadAnchorRefreshInfo(String userId, Observer<LiveAnchorInfoRefreshBean> subscriber) {
      this.subscribe(this.getApi().getLiveAnchorRefreshInfo(userId), subscriber);
   }

   public final void loadRandomPkInfo(long liveId, Observer<LiveRandomPkInfoBean> subscriber) {
      // This method and the four queue methods below all report through LiveRandomPkInfoBean. Each
      // is a single request, and joins and leaves are not paired or tracked here, so the caller
      // keeps the queue state.
      this.subscribe(this.getApi().getRandomPkInfo(liveId), subscriber);
   }

   public final void joinRandomPkQueue(long liveId, Observer<LiveRandomPkInfoBean> subscriber) {
      this.subscribe(this.getApi().joinRandomPkQueue(liveId), subscriber);
   }

   public final void leaveRandomPkQueue(long liveId, Observer<LiveRandomPkInfoBean> subscriber) {
      this.subscribe(this.getApi().leaveRandomPkQueue(liveId), subscriber);
   }

   public final void joinRandomPkSearchQueue(long liveId, Observer<LiveRandomPkInfoBean> subscriber) {
      this.subscribe(this.getApi().joinRandomPkSearchQueue(liveId), subscriber);
   }

   public final void leaveRandomPkSearchQueue(long liveId, Observer<LiveRandomPkInfoBean> subscriber) {
      this.subscribe(this.getApi().leaveRandomPkSearchQueue(liveId), subscriber);
   }

   public final ApiService getApi() {
      // getValue runs ApiServiceFactory's invoke only on the first call. Kotlin's default lazy is
      // synchronized, so concurrent first calls still create one service. The cast matches the
      // type that createService returns.
      return (ApiService)apiLazy.getValue();
   }
}
