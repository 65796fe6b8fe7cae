/*
 * Turns player callbacks and stop notifications into play analytics. Start, switch, finish and
 * load-time events go to EventLogger, with matching totals sent to ReportTracker. lastRecordingId
 * is the only state: it makes the ready state report a start once per recording until playback
 * ends or a stop is tracked. trackSwitchPlay stores the play action on the MediaSrc, and the later
 * start and load-time events read it back, so a switch has to be tracked before the new source
 * becomes ready for its action to appear. The tracking methods catch every exception thrown inside
 * them, so a failed report does not propagate to the caller.
 */
package com.lorrenia.quasato.player;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.SongUtils;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.AppForegroundManager;

import java.util.HashMap;
import java.util.Map;

public class PlayerStatTracker implements StarPlayer.PlayerStateListener {

    /**
     * Recording id of the last start event; empty or null means the next ready state will report a
     * start.
     */
    private String lastRecordingId;

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 3: 已准备好播放
        if (playbackState == 3) {
            MediaSrc mediaSrcEntity = PlayListManager.PlayerState.getCurrentMediaSrc();
            // Example: ready twice for recording A reports only one start. After state 4 or
            // trackStopPlay resets the field to empty, A reaching ready again reports a new start.
            if (mediaSrcEntity != null && !TextUtils.equals(mediaSrcEntity.getRecordingId(), lastRecordingId)) {
                lastRecordingId = mediaSrcEntity.getRecordingId();
                trackStartPlay(mediaSrcEntity);

                // A view report at position 0 goes out with each start event, reading the current
                // MediaSrc from PlayerState again.
                PlayerHelper.reportPlayPosition(PlayListManager.PlayerState.getCurrentMediaSrc(), 0);
            }
        }

        // 4: 播放结束
        if (playbackState == 4) {
            lastRecordingId = "";
        }
    }

    @Override
    public void onPlayerError(Exception error) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    ////////////////////////////////////////////////////////////////
    // 播放统计
    ////////////////////////////////////////////////////////////////

    public void trackSwitchPlay(MediaSrc mediaSrcEntity, PlayerManager.PlayerControllerAction action) {
        // An exception anywhere here, such as from a null source or action, is swallowed and no
        // switch event is sent.
        try {
            String playAction = getPlayAction(action);
            // The action stored on the source is what the later start and load-time events report
            // as action.
            mediaSrcEntity.setPlayAction(playAction);

            String page = getPageName();
            String source = mediaSrcEntity.getSource();
            int index = getPlayIndex(mediaSrcEntity);
            Map<String, Object> params = buildParams(mediaSrcEntity, index, playAction);
            // page comes from the foreground tracker and is background when that lookup throws.
            EventLogger.getInstance().logPlay(page, "switch", source, params);
            LogUtils2.info("PlayerLoger", "play switch page=" + page + ", source=" + source + ", params=" + params.toString());

            // GA
            ReportTracker.getInstance(ToastHelper.getAppContext())
                    .logEvent("total_play", "switch_play");


        } catch (Exception e) {//NOSONAR

        }
    }

    /**
     * Called from onPlayerStateChanged once per recording id. It adds prepare time, network type
     * and operator to the base parameters, and it also sends a load-time event.
     */
    private void trackStartPlay(MediaSrc mediaSrcEntity) {
        try {
            Context c = ToastHelper.getAppContext();
            String page = getPageName();
            String source = mediaSrcEntity.getSource();
            int index = getPlayIndex(mediaSrcEntity);
            String playType = mediaSrcEntity.getPlayAction();
            Map<String, Object> params = buildParams(mediaSrcEntity, index, playType);
            params.put("loading_time", mediaSrcEntity.getPrepareTime());
            params.put("network", NetworkUtils3.getNetworkType(c));
            params.put("provider", NetworkUtils3.getOperatorName(c));
            //播放
            EventLogger.getInstance().logPlay(page, "start", source, params);
            //load
            trackLoadTime(mediaSrcEntity);
            LogUtils2.info("PlayerLoger", "play start page=" + page + ", source=" + source + ", params=" + params.toString());
            // GA
            ReportTracker.getInstance(ToastHelper.getAppContext()).logEvent("total_play", "start_play");
        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }
    }

    /**
     * lastRecordingId is cleared before the null check, so even a null source lets the next ready
     * state report a start. A source that loaded gets a finish event with its played time and
     * length; one that never loaded only gets a load-time event, in which load_success is false.
     */
    public void trackStopPlay(MediaSrc mediaSrcEntity, PlayStopInfo stopInfo) {
        lastRecordingId = "";
        if (mediaSrcEntity == null) {
            return;
        }
        try {
            if (mediaSrcEntity.isLoadSuccess()) {
                // The source is marked finished before its parameters are read.
                mediaSrcEntity.markFinished();
                String page = getPageName();
                String source = mediaSrcEntity.getSource();
                int index = getPlayIndex(mediaSrcEntity);
                // A null stopInfo or stop reason throws here, and the catch below skips every
                // event of this branch.
                String playType = getFinishAction(stopInfo.getStopReason());
                Map<String, Object> params = buildParams(mediaSrcEntity, index, playType);
                //播放了多长时间
                params.put("duration", stopInfo.getPlayedTime());
                //录音的时长
                params.put("recording_length", stopInfo.getDuration());
                //播放完成
                EventLogger.getInstance().logPlay(page, "finish", source, params);
                LogUtils2.info("PlayerLoger", "play finish page=" + page + ", source=" + source + ", params=" + params.toString());
                // GA
                ReportTracker.getInstance(ToastHelper.getAppContext()).logEvent("total_play", "stop_play");

                // Official songs also get a recording_listen event, with the played time and the
                // dimension map passed as they are; the entry keyed 1 is added only when a current
                // user exists.
                if (SongUtils.isOfficial(mediaSrcEntity.getSong())) {
                    Map<Integer, String> dimensions = new HashMap<>(4);
                    dimensions.put(3, SongUtils.formatSongInfo(mediaSrcEntity.getSongName(), mediaSrcEntity.getArtistName(), mediaSrcEntity.getSongId()));
                    dimensions.put(6, mediaSrcEntity.getRecordingId());
                    dimensions.put(5, SongUtils.mediaTypeLabel(mediaSrcEntity.isVideo()));
                    //判断自己是否为vip
                    UserModel userBean = UserManager.INSTANCE.getCurrentUser();
                    if (userBean != null) {
                        dimensions.put(1, SongUtils.subscriberLabel(userBean.isVip));
                    }
                    ReportTracker.getInstance(ToastHelper.getAppContext())
                            .logEvent("Recording",
                                    "recording_listen",
                                    "Native",
                                    stopInfo.getPlayedTime(),
                                    dimensions
                            );
                }

            } else {
                trackLoadTime(mediaSrcEntity);
            }
        } catch (Exception e) {//NOSONAR
            e.printStackTrace();
        }
    }

    /**
     * A null source returns silently. recording_id is put again with the same value buildParams
     * already stored.
     */
    private void trackLoadTime(MediaSrc mediaSrcEntity) {
        if (mediaSrcEntity == null) return;
        try {
            Context c = ToastHelper.getAppContext();
            String recording_id = mediaSrcEntity.getRecordingId();
            String source = mediaSrcEntity.getSource();
            String page = getPageName();
            int index = getPlayIndex(mediaSrcEntity);
            String playType = mediaSrcEntity.getPlayAction();
            Map<String, Object> params = buildParams(mediaSrcEntity, index, playType);
            params.put("recording_id", recording_id);
            //视频还是audio
            params.put("media_type", mediaSrcEntity.getMediaType());
            params.put("loading_time", mediaSrcEntity.getLoadingTime());
            params.put("load_success", mediaSrcEntity.isLoadSuccess());
            params.put("network", NetworkUtils3.getNetworkType(c));
            params.put("provider", NetworkUtils3.getOperatorName(c));
            EventLogger.getInstance().logPlay(page, "loadtime", source, params);
            LogUtils2.info("PlayerLoger", "play load time page=, source=, params=" + params.toString());
        } catch (Exception e) {//NOSONAR
            e.printStackTrace();
        }

    }

    /**
     * -1 marks a missing source; otherwise the source's own index is used.
     */
    private int getPlayIndex(MediaSrc mediaSrcEntity) {
        int index = -1;
        if (mediaSrcEntity != null) {
            index = mediaSrcEntity.getIndex();
        }
        return index;
    }

    @Deprecated
    private String getPageName() {
        String page;
        try {
            page = AppForegroundManager.getInstance().getCurrentPageName();
        } catch (Exception e) {//NOSONAR
            e.printStackTrace();
            page = "background";
        }
        return page;
    }

    /**
     * SWITCH and USER_STOP both map to click_finish, any reason not listed maps to play_finish,
     * and a null reason throws NullPointerException.
     */
    private String getFinishAction(PlayerManager.PlayerControllerAction stopReason) {
        String action;
        switch (stopReason) {
            case SCROLL_SWITCH:
                action = "scroll_finish";
                break;
            case SWITCH:
                action = "click_finish";
                break;
            case AUTO:
                action = "auto_finish";
                break;
            case USER_STOP:
                action = "click_finish";
                break;
            default:
                action = "play_finish";
        }
        return action;
    }

    /**
     * SCROLL_SWITCH, SWITCH and AUTO have their own actions and every other action falls back to
     * click_play, so SWITCH and the fallback look the same in reports; null throws
     * NullPointerException.
     */
    private String getPlayAction(PlayerManager.PlayerControllerAction playerControllerAction) {
        String action;
        switch (playerControllerAction) {
            case SCROLL_SWITCH:
                action = "scroll_play";
                break;
            case SWITCH:
                action = "click_play";
                break;
            case AUTO:
                action = "auto_play";
                break;
            default:
                action = "click_play";
        }
        return action;
    }

    /**
     * Entries are put in order, so an exception stops the filling: a null source throws on its
     * first read and an empty map is returned. Callers add further keys to the returned map.
     */
    public static Map<String, Object> buildParams(MediaSrc mediaSrcEntity, int index, String actionAsPlaying) {
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            String recording_id = mediaSrcEntity.getRecordingId();
            String song_id = mediaSrcEntity.getSongId();
            params.put("recording_id", recording_id);
            params.put("song_id", song_id);
            params.put("index", index);
            params.put("action", actionAsPlaying);
        } catch (Exception e) { //NOSONAR
        }
        return params;
    }

    /**
     * All values are read before any entry is put, so when no MediaSrc is current the exception
     * leaves the map empty rather than partly filled; isplay is playing or paused according to
     * isPlayWhenReady.
     */
    public static Map<String, Object> buildCurrentParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            String playState = PlayerManager.getInstance().isPlayWhenReady() ? "playing" : "paused";
            String recording_id = PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId();
            String song_id = PlayListManager.PlayerState.getCurrentMediaSrc().getSongId();
            long duration = PlayerManager.getInstance().getDuration();
            params.put("recording_id", recording_id);
            params.put("song_id", song_id);
            params.put("duration", duration);
            params.put("index", PlayListManager.PlayerState.getCurrentIndex());
            params.put("network", NetworkUtils3.getNetworkType(ToastHelper.getAppContext()));
            params.put("provider", NetworkUtils3.getOperatorName(ToastHelper.getAppContext()));
            params.put("isplay", playState);
        } catch (Exception e) {//NOSONAR
        }
        return params;
    }
}
