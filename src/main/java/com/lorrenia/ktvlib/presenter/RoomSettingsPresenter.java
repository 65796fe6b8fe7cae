/*
 * Drives a KTV room settings screen. It loads the room and its album from the API, applies each
 * edit either as a partial patch or as a dedicated call, and reports the results to the listener
 * view. All handlers read and write one shared RoomExtraBean. That bean starts as a placeholder
 * holding only the room id and is replaced once fetchRoom succeeds. Edits made here are announced
 * on the EventBus as RoomInfoChangedEvent, and type 1 events for this room trigger an album
 * reload. start subscribes to the bus and onStop clears every tracked subscription, so the two are
 * called as a pair.
 */
package com.lorrenia.ktvlib.presenter;

import static com.lorrenia.framework.utils.rxcache.CacheTransformers.getIoToMainTransformer;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.JoinRule;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.bean.RoomModeBean;
import com.lorrenia.ktvlib.bean.SingCutLimit;
import com.lorrenia.ktvlib.bean.SingCutTime;
import com.lorrenia.ktvlib.bean.SingRule;
import com.lorrenia.ktvlib.contract.RoomSettingsContract.RoomSettingsListener;
import com.lorrenia.ktvlib.contract.RoomSettingsContract.RoomSettingsView;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.general.bean.CutSingLimit;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.online.bean.PhotoCoverRequest;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.KtvRoomRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;

import retrofit2.Response;

/**
 * 房间设置
 */
public final class RoomSettingsPresenter implements RoomSettingsView {

  /**
   * Builds a placeholder bean whose room carries only the id. This lets fetchRoom read
   * roomExtra.room.id and lets the edit handlers write into roomExtra.room before the server copy
   * has loaded.
   */
  public RoomSettingsPresenter(RoomSettingsListener view, long roomId) {
    this.view = view;
    this.roomId = roomId;
    RoomExtraBean extra = new RoomExtraBean();
    RoomBean room = new RoomBean();
    room.id = roomId;
    extra.room = room;
    roomExtra = extra;
  }

  /**
   * Only extra.room.id is used; the passed bean itself is not stored, so its other fields are
   * fetched again. A null extra or extra.room throws here.
   */
  public RoomSettingsPresenter(RoomSettingsListener view, RoomExtraBean extra) {
    this(view, extra.room.id);
  }

  /**
   * The room is fetched only on the first start. The bus subscription, however, is added on every
   * call, so calling start twice without onStop in between leaves two subscriptions.
   */
  @Override public void start() {
    if (!initialized) {
      fetchRoom();
      initialized = true;
    }

    disposables.add(EventBus.getInstance()
        .observe(RoomInfoChangedEvent.class)
        .subscribe(this::onRoomInfoChanged, e -> LogUtils2.error(tag, e.getMessage()))
    );
  }

  /**
   * CompositeDisposable.clear disposes the tracked work but keeps the container usable, so a later
   * start can add to it again.
   */
  @Override public void onStop() {
    disposables.clear();
  }

  private void onRoomInfoChanged(RoomInfoChangedEvent event) {
    if (event.type == 1 && event.roomId == roomId) {
      fetchAlbums();
    }
  }

  @Override public void setCover(String path) {
    // Asks for upload slots, uploads the file at path to each slot's uploadUrl, then marks that
    // photo as the cover by its id. With delayErrors true, one failing slot does not cut off the
    // others until they finish.
    getHttpClient().getApiService().getKtvRoomPhotoUploadUrls(roomId)
        .compose(CacheTransformers.getIoToMainTransformer())
        .flatMap(PhotoListFlattener.INSTANCE)
        .flatMap(it -> {
          return FileUploader.INSTANCE.upload(it.uploadUrl, path)
              .compose(getIoToMainTransformer())
              .flatMap(response -> Observable.just(it), true);
        }, true)
        .flatMap(it -> getHttpClient().getApiService().postKtvRoomPhotoSuccess(new PhotoCoverRequest(roomId, true, it.id))
            .compose(getIoToMainTransformer())
            .flatMap(response -> Observable.just(it), true), true)
        .subscribe(it -> {
          // This runs once per slot that completes, so with several slots coverImage ends up
          // holding the cloudUrl of the last one to finish.
          fetchAlbums();
          roomExtra.room.coverImage = it.cloudUrl;
          EventBus.getInstance().post(new RoomInfoChangedEvent(roomId, roomExtra.room, 257));
        }, e -> LogUtils2.error(tag, e.getMessage()));
  }

  @Override public void setName(String name) {
    // BaseRoomBean takes its fields by position: name, announcement, joinRule, singRule, cut
    // limit, cut time, languageCode. Each setter fills exactly one of them and leaves the rest
    // null.
    patchRoom(new BaseRoomBean(name, null, null, null, null, null, null), R.string.party_myroom_modify_name_failed, RoomEditItem.ROOM_NAME);
  }

  @Override public void setAnnouncement(String announcement) {
    patchRoom(new BaseRoomBean(null, announcement, null, null, null, null, null), R.string.party_myroom_modify_announce_failed, RoomEditItem.ANNOUNCEMENT);
  }

  @Override public void setJoinRule(JoinRule joinRule) {
    patchRoom(new BaseRoomBean(null, null, joinRule, null, null, null, null), R.string.party_myroom_modify_failed, RoomEditItem.JOIN_RULE);
  }

  @Override public void setSingRule(SingRule singRule) {
    patchRoom(new BaseRoomBean(null, null, null, singRule, null, null, null), R.string.party_myroom_modify_failed, RoomEditItem.SING_RULE);
  }

  @Override public void setSingCutLimit(SingCutLimit singCutLimit) {
    patchRoom(new BaseRoomBean(null, null, null, null, singCutLimit, null, null), R.string.party_myroom_modify_failed, RoomEditItem.CUT_SING_LIMIT);
  }

  @Override public void setSingCutTime(SingCutTime singCutTime) {
    patchRoom(new BaseRoomBean(null, null, null, null, null, singCutTime, null), R.string.party_myroom_modify_failed, RoomEditItem.CUT_SING_TIME);
  }

  @Override public void setRoomMode(int roomMode, int resId) {
    // A one-element array is used because the anonymous observer can only capture effectively
    // final locals but still needs to write this flag.
    boolean[] success = {false};
    ApiObserver<Response<RoomModeBean>> roomModeObserver = new ApiObserver<Response<RoomModeBean>>() {
      @Override public void onSuccess(Response<RoomModeBean> model) {
          LogUtils2.info(tag, "onUpdateRoomMode onSuccess");
          // Only HTTP 200 counts as success. With a null body, onSuccess returns without touching
          // roomExtra or notifying the view.
          success[0] = model.code() == 200;
          if(success[0]) {
              RoomModeBean roomModeBean = model.body();
              if(roomModeBean == null)return;
          roomExtra.room.roomMode = roomModeBean.roomMode;
          view.onExtraLoaded(roomExtra);
          }
      }

      @Override public void onFailure(int code, String message) {
        LogUtils2.error(tag, "onUpdateRoomMode onApiError " + code + ", " + message);
      }

      @Override public void onNetworkError() {
        LogUtils2.error(tag, "onUpdateRoomMode onNetError");
      }

      @Override public void onFinish() {
        LogUtils2.info(tag, "onUpdateRoomMode onFinish");
          if(isEmitted() && success[0]) {
              view.onError();

          } else {
              view.onSettingChanged(resId);
          }
      }
    };

    RoomModeBean modeBean = new RoomModeBean(roomMode);
    getHttpClient().getApiService().changeRoomMode(roomId, modeBean)
        .compose(getIoToMainTransformer())
        .subscribe(roomModeObserver);
    // The observer's disposable is added to disposables, so onStop also disposes this request.
    disposables.add(roomModeObserver.getDisposable());
  }

  @Override public void setLanguage(String languageCode) {
    patchRoom(new BaseRoomBean(null, null,  null, null, null, null, languageCode), R.string.party_myroom_modify_failed, RoomEditItem.MODIFY_LANGUAGE);
  }

  private void fetchRoom() {
    ApiObserver<RoomExtraBean> extraObserver = new ApiObserver<RoomExtraBean>() {
      @Override public void onSuccess(final RoomExtraBean model) {
        // Replaces the whole shared bean, so the placeholder from the constructor is discarded
        // here.
        roomExtra = model;
        view.onExtraLoaded(model);
      }

      @Override public void onFailure(int code, String message) {
        LogUtils2.error(tag, "onApiError " + code + ", " + message);
      }

      @Override public void onNetworkError() {
        LogUtils2.error(tag, "onNetError");
      }

      @Override public void onFinish() {
        LogUtils2.info(tag, "onFinish");
      }
    };

    // The cache key "ktv_room_" plus the id is the same key patchRoom writes to. The TypeToken
    // subclass keeps the generic RoomExtraBean type available at runtime.
    getHttpClient().getApiService().getKtvRoom(roomExtra.room.id)
        .compose(getIoToMainTransformer())
        .compose(CacheTransformers.<RoomExtraBean>cacheTransformer(
            "ktv_room_" + roomExtra.room.id, new TypeToken<RoomExtraBean>(){}.getType()))
        .subscribe(extraObserver);
    disposables.add(extraObserver.getDisposable());
  }

  private void fetchAlbums() {
    ApiObserver<UserAlbum> photoObserver = new ApiObserver<UserAlbum>() {
      @Override public void onSuccess(UserAlbum model) {
        // Stores the photos on the shared room as well, so later reads of roomExtra see the same
        // album the view shows.
        roomExtra.room.albums = model.photos;
        view.onPhotosLoaded(model.photos);
      }

      @Override public void onFailure(int code, String message) {
        LogUtils2.error(tag, "onApiError " + code + ", " + message);
      }

      @Override public void onNetworkError() {
        LogUtils2.error(tag, "onNetError");
      }

      @Override public void onFinish() {
        LogUtils2.info(tag, "onFinish");
      }
    };

    getHttpClient().getApiService().getKtvRoomAlbum(roomId)
        .compose(getIoToMainTransformer())
        .subscribe(photoObserver);
    disposables.add(photoObserver.getDisposable());
  }

  /**
   * Merges the server's reply into roomExtra, refreshes the view, and then writes the merged bean
   * to the cache under the key fetchRoom reads. This request is not added to disposables.
   */
  private void patchRoom(BaseRoomBean roomBean, int resId, RoomEditItem mUpdateDataType) {
    ApiObserver<RoomExtraBean> roomObserver = new ApiObserver<RoomExtraBean>() {
      @Override public void onSuccess(RoomExtraBean model) {
          // These four fields are copied from the reply whatever was edited, so they always match
          // the server after any patch.
          roomExtra.room.name = model.room.name;
          roomExtra.room.setAnnouncement(model.room.getAnnouncement());
          roomExtra.room.joinRule = model.room.joinRule;
          roomExtra.room.singRule = model.room.singRule;
          // Cut-sing edits also push the new settings to the room gateway, so they take effect in
          // the running room as well as in the stored settings.
          if(mUpdateDataType ==  RoomEditItem.CUT_SING_LIMIT || mUpdateDataType == RoomEditItem.CUT_SING_TIME) {

              if(roomExtra.room.cutsingLimit != model.room.cutsingLimit) {
                  roomExtra.room.cutsingLimit = model.room.cutsingLimit;
              }
              if(roomExtra.room.cutsingTime != model.room.cutsingTime){
                  roomExtra.room.cutsingTime = model.room.cutsingTime;
              }
                  // The limit is sent as a flag: 0 for SingCutLimit.ALL and 1 for any other value,
                  // including null.
                  int cutSingLimit = (roomExtra.room.cutsingLimit == SingCutLimit.ALL) ? 0 : 1;
                  int cutSingTime = cutSingTimeToSeconds(roomExtra.room.cutsingTime);
                  LogUtils2.info("onUpdateData", "cutSingTime=" +cutSingTime + " cutSingLimit=" + cutSingLimit);
                  // Both gateway callbacks are empty, so the outcome of the broadcast is ignored.
                  KtvRoomRequest.getInstance().broadcastCutSingTime(new CutSingLimit(cutSingTime, cutSingLimit), new GatewayResponseCallback<SMGatewayResponse<?>>() {
                      @Override
                      public void onFailure(int ret, String msg) {

                      }

                      @Override
                      public void onSuccess(SMGatewayResponse<?> response) {

                      }
                  });
              view.onExtraLoaded(roomExtra);
              EventBus.getInstance().post(new RoomInfoChangedEvent(model.room.id, model.room, 7));
          } else if ( mUpdateDataType == RoomEditItem.MODIFY_LANGUAGE) {
              roomExtra.room.languageCode = model.room.languageCode;
              view.onExtraLoaded(roomExtra);

          } else {
              view.onExtraLoaded(roomExtra);
              EventBus.getInstance().post(new RoomInfoChangedEvent(model.room.id, model.room, 256));
          }

          DataCache.getInstance().put("ktv_room_" + roomId, roomExtra);



      }

      @Override public void onFailure(int code, String message) {
        LogUtils2.error(tag, "onApiError " + code + ", " + message);
      }

      @Override public void onNetworkError() {
        LogUtils2.error(tag, "onNetError");
      }


      // When isEmitted() is true the view gets onError. Otherwise it gets onSettingChanged with
      // the resId chosen by the caller.
      @Override public void onFinish() {
        if (isEmitted()) {
          view.onError();
        } else {
          view.onSettingChanged(resId);
        }

      }
    };

    getHttpClient().getApiService().patchKtvRoom(roomId, roomBean)
        .compose(getIoToMainTransformer())
        .subscribe(roomObserver);
  }


  /**
   * Maps the enum to seconds by matching it against three values; for example, MINS3 gives 3*60 =
   * 180. Any other value, including null, gives 0.
   */
  public int cutSingTimeToSeconds(SingCutTime cutSingTime) {
      int cutSecond = 0;
      if(cutSingTime == SingCutTime.MINS4) {
          cutSecond = 4*60;
      } else if(cutSingTime == SingCutTime.MINS3){
          cutSecond = 3*60;
      } else if(cutSingTime == SingCutTime.MINS2) {
          cutSecond = 2*60;
      }
      return cutSecond;
  }


  private HttpClient getHttpClient() {
    return httpClientLazy.getValue();
  }

  /**
   * Uses the runtime simple class name as the log tag.
   */
  private final String tag = getClass().getSimpleName();
  /**
   * The HttpClient comes from HttpClientProvider.INSTANCE and is created on the first
   * getHttpClient call, then reused.
   */
  private final Lazy<HttpClient> httpClientLazy = LazyKt.lazy(HttpClientProvider.INSTANCE);
  private final CompositeDisposable disposables = new CompositeDisposable();
  private long roomId;
  /**
   * Shared state for every handler. fetchRoom replaces it, while the other handlers mutate its
   * room in place.
   */
  private RoomExtraBean roomExtra;

  /**
   * Set after the first fetchRoom so that restarting the screen does not load the room again.
   */
  private boolean initialized;

  private final RoomSettingsListener view;
}
