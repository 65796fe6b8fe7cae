/*
 * Shows the end-of-live screen in RoomLiveFinishView and handles its button callbacks. showFinish
 * posts a LiveItem event, messages the other delegates and shows the view. It fills the finish
 * statistics, fetching them from LiveRepository when no model is given or the live type is 1, and
 * fills anchor info from the running live model, the cached anchor profile or a profile request.
 * It then reports quit statistics and an end event. isFollowed is shared by these sources and the
 * follow button: whichever data loads sets it, and it drives setFollowVisible, while finishShown
 * records whether the screen is up so bindFinishInfo shows it only once.
 */
package com.lorrenia.livelib.room.delegate;

import android.util.Log;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.model.LiveFinishInfoModel;
import com.lorrenia.live.model.LiveFinishInfoRoot;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.model.LiveItem;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.view.RoomLiveFinishView;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LiveFinishPresenter extends BaseLiveDelegate implements
        RoomLiveFinishView.FinishListener {
    private static final String TAG = LiveFinishPresenter.class.getSimpleName();

    private RoomLiveFinishView finishView;
    /**
     * Set by showFinish and cleared by resetFinish or onSeeMoreClick.
     */
    private boolean finishShown = false;
    /**
     * Last known follow state of the broadcaster. onFollowClick sends a request only while it is
     * false, and each place that sets it also passes it to setFollowVisible.
     */
    private boolean isFollowed;

    public LiveFinishPresenter(BaseLiveRoomActivity activity) {
        super(activity);
        // The finish view is found on the activity and becomes this delegate's view, so it must be
        // in the activity layout when the presenter is built.
        finishView = activity.findViewById(R.id.live_finish_layout);
        setView(finishView);
        finishView.setListener(this);

    }


    public void showFinish(LiveFinishInfoModel model, int vastError, int errorCode) {
        if (finishView == null) return;

        // The LiveItem event (type 3) and message 310 go out before the view is shown.
        EventBus.getInstance().post(new LiveItem(getLiveModel(), 3));
        sendEmptyMessage(310);
        finishShown = true;
        finishView.show();
        finishView.setViewType(getLiveType(), model);
        // Anchor level is shown only for single-type rooms while the live is running and the
        // creator has a level model.
        if (isLiveRunning() && getLiveModel().creator.anchorLevelModel != null && isSingleType()) {
            finishView.setAnchorLevelInfo(getLiveModel().creator.anchorLevelModel);
        }
        // Banned is reset to false here; bindFinishInfo sets it to true after this returns.
        finishView.setBanned(false);
        finishView.showErrorCode(vastError, errorCode);

        // Finish info is fetched when no model is given or the live type is 1, even if a model was
        // given. Otherwise the model passed in is bound directly.
        if (model == null) {
            fetchFinishInfo();
        } else if (getLiveType() == 1) {
            fetchFinishInfo();
        } else {
            finishView.bindFinishInfo(model);
        }

        //资料
        if (isLiveRunning()) {
            isFollowed = getLiveModel().isFollow;
            finishView.bindLiveModel(getLiveModel());
        } else if (getAnchorProfile() != null) {
            finishView.bindUserProfile(getAnchorProfile());
            if (getAnchorProfile().getUser() != null) {
                isFollowed = getAnchorProfile().getUser().isFollowed;
            }
        } else {
            loadUserProfile();
        }

        // When loadUserProfile was used, this shows the earlier isFollowed value until the
        // response updates it.
        finishView.setFollowVisible(isFollowed);
        // The extra model is null here, so people and newly_fans_num are not added by this call.
        reportLiveStats(vastError, errorCode,(LiveFinishInfoModel) null);
        reportEndEvent(vastError, errorCode, "live end");

    }


    /**
     * showFinish passes vastError as errorCode and its errorCode as v2ErrCode. Any exception while
     * building or sending the report is caught and printed, so it does not interrupt showFinish.
     */
    private void reportEndEvent(int errorCode, int v2ErrCode, String message) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", UserAccount.INSTANCE.getUserId());
            params.put("live_id", getLiveId());
            params.put("errorCode", errorCode);
            params.put("errorCodeDetail", v2ErrCode);
            params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
            params.put("isPublish", isSingleType());
            LiveModel live = getLiveModel();
            if (live != null) {
                params.put("end_type", live.end_type);
            }
            reportError("104001000", message, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request id is getBroadcasterId() as a string, the same id the follow and profile clicks
     * use. The follow state from the profile applies only when there is no live model. The
     * disposable is tracked so it is cleared with the delegate.
     */
    public void loadUserProfile() {
        ApiObserver<UserProfileBean> callback = new ApiObserver<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean bean) {
                try {
                    if (bean != null && bean.getUser() != null && finishView != null) {
                        finishView.bindUserProfile(bean);
                        if (getLiveModel() == null) {
                            isFollowed = bean.getUser().isFollowed;
                            finishView.setFollowVisible(isFollowed);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        };
        LiveRepository.INSTANCE.getUserProfile(String.valueOf(getBroadcasterId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

        addDisposable(callback.getDisposable());
    }

    public void bindFinishInfo(LiveFinishInfoModel eventBodyModel) {
        // If the screen is already up, only the banned state changes. Otherwise the screen is
        // shown first with zero error codes and then marked banned. A null finishView does
        // nothing.
        if (finishShown) {
            if (finishView != null) {
                finishView.setBanned(true);
            }
        } else {
            if (finishView != null) {
                showFinish(eventBodyModel, 0, 0);
                finishView.setBanned(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener and view are dropped, so the callbacks that check finishView skip their
        // view updates after destroy.
        if (finishView != null) {
            finishView.setListener(null);
        }
        finishView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onQuitClick() {
        LogUtils2.debug(TAG, "quit onClick");
        // Quitting is left to whichever handler receives message 1.
        sendEmptyMessage(1);
    }

    @Override
    public void onFollowClick() {
        // A request goes out only with a live view, a positive broadcaster id and no follow yet.
        // The click is tracked in every case.
        if (finishView != null && getBroadcasterId() > 0 &&
                !isFollowed) {
            Observable<FollowResponse> observable = UserManager.INSTANCE.fetchFollowStatus(TAG, String.valueOf(getBroadcasterId()));
            ApiObserver<FollowResponse> subscriberCallback = new ApiObserver<FollowResponse>() {
                @Override
                public void onSuccess(FollowResponse model) {
                    isFollowed = true;
                }

                @Override
                public void onFinish() {
                    if (finishView != null) {
                        // Runs after success or failure has set isFollowed, so the button reflects
                        // the outcome.
                        finishView.setFollowVisible(isFollowed);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // Shows the server message, or the default follow-failed string when the
                    // message is empty.
                    ToastUtilsKt.showToast(StringUtils.isEmpty(message) ?
                            ResourceUtils.getString(R.string.follow_fail) : message);
                    isFollowed = false;
                }


                @Override
                public void onNetworkError() {

                    isFollowed = false;
                }
            };
            observable.subscribe(subscriberCallback);
            addDisposable(subscriberCallback.getDisposable());

        }
        trackPageEvent("watch_end", "follow", null);
    }


    @Override
    public void onCheckRankClick(String starNum) {
        ActivityJumpUtil.openCurTopGift(host, String.valueOf(getBroadcasterId()),
                getLiveType(), starNum, getLiveId());
    }

    @Override
    public void onKnowMoreClick() {
        //主播详情 个人主页
        ActivityJumpUtil.openProfile(getHostContext(), String.valueOf(getBroadcasterId()), null);
        if (getLiveModel() != null) {
            getLiveModel().setEndType(5);
        }
        sendEmptyMessage(310);
        host.finish();
    }

    @Override
    public void onUserInfoClick(UserInfo userInfo) {
        openUserInfo(4, 1, userInfo);
    }

    @Override
    public void onSeeMoreClick() {
        // Sends message 8 before opening the deep link. Afterwards the screen is hidden and
        // finishShown is cleared, so a later bindFinishInfo would show it again.
        sendEmptyMessage(8);
        //跳转 直播列表
        DeepLinkHandler.INSTANCE.openUrl(activity, "sm://live");
        trackPageEvent("watch_end", "view_more", null);
        finishView.hide();
        finishShown = false;
    }

    /**
     * Hides the screen without touching the banned state or isFollowed.
     */
    public void resetFinish() {
        if (finishView != null) {
            finishView.hide();
        }
        finishShown = false;
    }

    /**
     * 向服务器发送直播统计数据
     */

    private void reportLiveStats(int v2ErrCode, int errCodeDetail,
                                 LiveFinishInfoModel extra) {
        // Returns without reporting when there is no live model. live_time and watch_time both
        // carry getLiveTime, and songs_play_num is always 0.
        LiveModel live = getLiveModel();
        if (live == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("stream_type", live.stream_type);
        params.put("buffer", live.buffer);
        params.put("live_time", live.getLiveTime());
        params.put("watch_time", live.getLiveTime());
        params.put("video_load_time", live.getVideoLoadTime());
        params.put("end_type", live.end_type);
        params.put("songs_list_num", RoomSongManager.INSTANCE.getPlaylist().size());
        params.put("songs_play_num", 0);
        params.put("comment_count", live.comment_count);
        params.put("paid_star_count", live.paid_star_count);//付费星
        params.put("free_star_count", live.free_star_count);//免费星
        params.put("avgBitrate", live.bitrate_avg);//avgBitrate
        params.put("avg_delay_ms", live.delayMs_avg);//avg_delay_ms
        params.put("reason", "");
        params.put("errorCode", v2ErrCode);
        params.put("errorCodeDetail", errCodeDetail);

        if (extra != null) {
            params.put("people", extra.viewer);
            params.put("newly_fans_num", extra.star);
        }

        // The page-quit event is live_over for single-type rooms and watch_live otherwise.
        if (isSingleType()) {
            trackPageQuit("live_room", "live_over", params);
        } else {
            trackPageQuit("live_room", "watch_live", params);
        }

        Log.i(TAG, "stream_type:" + live.stream_type);
        Log.i(TAG, "buffer:" + live.buffer);
        Log.i(TAG, "live_time:" + live.getLiveTime());
        Log.i(TAG, "video_load_time:" + live.getVideoLoadTime());
        Log.i(TAG, "end_type:" + live.end_type);
        Log.i(TAG, "bitrate_avg:" + live.bitrate_avg);
        Log.i(TAG, "avg_delay_ms:" + live.delayMs_avg);
    }

    private void fetchFinishInfo() {
        // Requests finish info only for a positive live id. The response is bound into the view by
        // FinishInfoCallback.
        if (getLiveId() > 0) {
            FinishInfoCallback liveFinishInfoResponse = new FinishInfoCallback(this);
            LiveRepository.INSTANCE.getLiveEndInfo(getLiveId())
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(liveFinishInfoResponse);
            addDisposable(liveFinishInfoResponse.getDisposable());
        }
        // isFollowed is taken from the live model even when no request is sent.
        if (getLiveModel() != null) {
            isFollowed = getLiveModel().isFollow;
        }
    }

    public boolean isFinishShown() {
        return finishShown;
    }

    public RoomLiveFinishView getFinishView() {
        return finishView;
    }

    /**
     * Holds the presenter through a WeakReference so a pending request does not keep it reachable.
     * onSuccess binds the response data into the presenter's finish view, and failures are only
     * logged.
     */
    private class FinishInfoCallback extends ApiObserver<LiveFinishInfoRoot> {
        private WeakReference<LiveFinishPresenter> delegateRef;

        FinishInfoCallback(LiveFinishPresenter delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onSuccess(LiveFinishInfoRoot model) {
            LiveFinishPresenter delegate = delegateRef.get();
            // If the presenter has been collected, the response is dropped.
            if (delegate == null) {
                return;
            }
            if (model != null) {
                LogUtils2.debug(TAG, "Model: " + model.toString());
                delegate.getFinishView().bindFinishInfo(model.getData());
            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(int code, String message) {
            LiveFinishPresenter delegate = delegateRef.get();
            if (delegate != null) {
                LogUtils2.debug(TAG, "fail,code: " + code + ", msg: " + message);
            }
        }

        @Override
        public void onNetworkError() {

        }

    }
}
