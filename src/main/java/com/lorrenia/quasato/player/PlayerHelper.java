/*
 * Package-private helpers behind PlayerFacader. They post player events on the app-wide EventBus,
 * open the play detail screen when the network is up, compare MediaSrc values by recording id and
 * URL, and send analytics and view reports. The class has no fields; every value comes from
 * PlayerFacader's current MediaSrc, from singletons such as AppDataUtils and ReportTracker, or
 * from the application component's API client.
 */
package com.lorrenia.quasato.player;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.analytics.params.ReportParamsBuilder;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.bean.RequestBean;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.event.RefreshEvent;
import com.lorrenia.quasato.playdetail.PlayDetailActivity;

import java.util.Arrays;

import okhttp3.ResponseBody;

class PlayerHelper {

    //////////////////////////////////////////////////////////////
    // PlayerService
    //////////////////////////////////////////////////////////////

    /**
     * 更新Notification与NotificationBar
     */
    public static void syncPlayerService() {
        // Shows the notification for the current MediaSrc, or cancels it when none is current.
        MediaSrc mediaSrcEntity = PlayerFacader.getCurrentMediaSrc();
        if (mediaSrcEntity != null) {
            PlayNotificationManager.getInstance().showNotification(mediaSrcEntity);
        } else {
            PlayNotificationManager.getInstance().cancelNotification();
        }
    }

    //////////////////////////////////////////////////////////////
    // PlayerbackService
    //////////////////////////////////////////////////////////////

    /**
     * 播放切换 之后调用
     */
    public static void postSwitchEvent(MediaSrcHolder event) {
        // Each post method passes its event object unchanged to EventBus; subscribers pick events
        // by class, as PlaylistStatTracker does for PlayStopInfo and PlayerUpdateEvent.
        getEventBus().post(event);
    }

    /**
     * 播放更新 之后调用
     */
    public static void postUpdateEvent(PlayerUpdateEvent event) {
        getEventBus().post(event);
    }

    /**
     * 暂停播放 之后调用
     */
    public static void postStopEvent(PlayerPlaceholder event) {
        getEventBus().post(event);
    }

    /**
     * 释放 之后调用
     */
    public static void postReleaseEvent(PlayerStub event) {
        getEventBus().post(event);
    }

    /**
     * 单次结束 之后调用
     */
    public static void postFinishEvent(PlayStopInfo event) {
        getEventBus().post(event);
    }

    /**
     * 播放错误后调用
     */
    public static void postErrorEvent(PlayerErrorEvent event) {
        getEventBus().post(event);
    }

    /**
     * 刷新通知 之后调用
     */
    public static void postRefreshEvent() {
        getEventBus().post(new RefreshEvent());
    }

    private static EventBus getEventBus() {
        return EventBus.getInstance();
    }

    private static QuasaToApiClient getApiClient() {
        // The client is fetched from the application component on each call rather than stored.
        return QuasaToApplication.getComponent().getApiClient();
    }

    //////////////////////////////////////////////////////////////
    // service交互
    //////////////////////////////////////////////////////////////

    /**
     * 在网络正常的情况下打开播放界面
     */
    static synchronized void startPlaybackIfOnline(final Context c, final MediaSrc playingMediaSrcEntity) {
        // Synchronized on the class, so calls from different threads run one at a time; a null
        // context returns with no toast and no tracking.
        if (c == null) {
            return;
        }

        //网络不正常
        if (!NetworkUtils3.isNetworkConnected(c)) {
            ToastHelper.showToast(c, ResourceUtils.getString2(R.string.play_err_no_network));
        } else {
            // The screen is opened before the click is tracked, and neither happens while offline.
            openPlayDetail(c);
            trackPlayClick(c, playingMediaSrcEntity);
        }
    }

    /**
     * 跳转到播放界面
     */
    private static void openPlayDetail(Context c) {
        // Launches with two null arguments, then logs an open_sing_before_prepared event with the
        // current user id and the current time in milliseconds.
        PlayDetailActivity.launch(c, null, null);
        //记录open_sing event
        ReportTracker
                .getInstance(QuasaToApplication.getAppContext())
                .logEvent("sing", "open_sing_before_prepared",
                        com.lorrenia.quasato.user.UserManager.INSTANCE.getCurrentUserId(),
                        System.currentTimeMillis());
    }

    /**
     * 是否是等同的MediaSrcEntity
     */
    public static boolean isSamePlaying(MediaSrc one, MediaSrc the) {
        // The first source must have a non-null recording id. The ids must be equal and
        // isSameMediaUrl must also hold, so two sources with the same id but empty URLs are not
        // the same.
        return one != null && one.getRecordingId() != null && the != null && one.getRecordingId().equals(the.getRecordingId()) && isSameMediaUrl(one, the);
    }

    /**
     * 是否是url相同
     */
    public static boolean isSameMediaUrl(MediaSrc one, MediaSrc the) {
        // Either source being null or having an empty URL gives false before any comparison.
        if (one != null && !TextUtils.isEmpty(one.getMediaUrl()) && the != null && !TextUtils.isEmpty(the.getMediaUrl())) {
            String urlOne = one.getMediaUrl();
            String urlThe = the.getMediaUrl();
            return isSameUrl(urlOne, urlThe);
        }
        return false;
    }

    /**
     * Null on either side gives false; otherwise both strings go through
     * StringUtils.removeUrlParams and the results are compared with TextUtils.equals.
     */
    public static boolean isSameUrl(String urlOne, String urlThe) {
        if (urlOne == null || urlThe == null) {
            return false;
        }
        //剥离Params
        urlOne = StringUtils.removeUrlParams(urlOne);
        urlThe = StringUtils.removeUrlParams(urlThe);
        return TextUtils.equals(urlOne, urlThe);
    }

    /**
     * 是否是收藏了的歌曲
     */
    public static boolean isFavorite(MediaSrc mediaSrcEntity) {
        // A null source is never a favorite; otherwise AppDataUtils is asked about the source's
        // favorite id.
        return mediaSrcEntity != null && AppDataUtils.getInstance().isFavorite(mediaSrcEntity.getFavoriteId());
    }

    //////////////////////////////////////////////////////////////
    // 统计
    //////////////////////////////////////////////////////////////
    private static void trackPlayClick(Context context, final MediaSrc mediaSrcEntity) {
        // Logs click_play with parameters built from AppDataUtils' current page and sub page plus
        // the source.
        ReportTracker.getInstance(context)
                .logEvent("online_play", "click_play",
                        ReportParamsBuilder.build(AppDataUtils.getInstance().getPage(),
                                AppDataUtils.getInstance().getSubPage(),
                                mediaSrcEntity));
    }

    /**
     * 统计播放位置
     */
    public static void reportPlayPosition(final MediaSrc mMediaSrcEntity, long position) {
        // The source must be non-null. A one-item view request carrying the position and the fixed
        // value full is sent asynchronously; both callbacks only log, so a failed report is not
        // retried.
        String recordingId = mMediaSrcEntity.getRecordingId();
        getApiClient().viewTweets(Arrays.asList(new RequestBean.ViewRecordRequest(recordingId, position, "full", mMediaSrcEntity.getViewSource())), new BaseApiCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody result) {
                LogUtils2.debug("view2() : onSuccess");
            }

            @Override
            public void onError(String error) {
                LogUtils2.debug("view2() : onFail");
            }
        });
    }

    /**
     * Logs a play_invoke event, passing the caller's tag and the source as the next two arguments.
     */
    public static void trackPlayInvoke(String page, String source) {
        ReportTracker.getInstance(ToastHelper.getAppContext())
                .logEvent("play_invoke", page, source);
    }
}
