/*
 * Measures how long a server play list plays and records each played online recording in the
 * recent list. start subscribes to PlayerUpdateEvent and PlayStopInfo on EventBus: updates begin,
 * switch or end the tracked play list, and stop infos add played time to it. When a different list
 * takes over or a stop info reports that playback stopped, the total is sent to ReportTracker and
 * EventLogger and the state is cleared. Both subscriptions share the singleton's fields.
 */
package com.lorrenia.quasato.player;

import android.text.TextUtils;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.playlist.recent.RecentPlaylistRepository;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 歌单播放统计
 */
public class PlaylistStatTracker {
    private static final PlaylistStatTracker INSTANCE = new PlaylistStatTracker();
    /**
     * -1 while no play list is tracked; startPlaylist sets it to 0.
     */
    private long playedDuration = -1;
    private String playlistId;
    private String playlistName;
    private Disposable playbackSubscription; // 播放事件订阅
    private Disposable listSubscription; // 播放列表变更订阅

    private PlaylistStatTracker() {
    }

    public static PlaylistStatTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Disposes the old subscriptions and clears state before subscribing again, so calling start
     * twice leaves one pair of subscriptions. On the first call both fields are null, and the
     * resulting exception is caught in unsubscribe.
     */
    public void start() {
        unsubscribe();
        reset();
        subscribeEvents();
    }

    private void subscribeEvents() {
        playbackSubscription = EventBus.getInstance().observe(PlayStopInfo.class).subscribe(playStopInfo -> {
            if (isSameServerPlaylist(playStopInfo.getPlayList())) {
                // Counted only for the tracked server list: starting from 0, stop infos of 30 and
                // 45 give 75, which is reported and cleared once a stop info says playback
                // stopped.
                playedDuration += playStopInfo.getPlayedTime();
                if (playStopInfo.isStopped()) {
                    reportPlaylistDuration();
                    reset();
                }
            }
        });
        listSubscription = EventBus.getInstance().observe(PlayerUpdateEvent.class).subscribe(playerUpdateEvent -> {
            final EventReporter playList = playerUpdateEvent.getPlayList();
            // If a list is tracked and this update is for another list, the old total is reported
            // first; a new server list then starts at 0, while any other list leaves nothing
            // tracked. An update for the same list changes nothing.
            if (hasPlaylist()) {
                if (!isSameServerPlaylist(playList)) {
                    reportPlaylistDuration();
                    reset();
                    if (playList != null && PlayerExtras.EventType.SERVER_PLAY_LIST == playList.getType()) {
                        startPlaylist(playList);
                    }
                }
            } else {
                if (playList != null && PlayerExtras.EventType.SERVER_PLAY_LIST == playList.getType()) {
                    startPlaylist(playList);
                }
            }
            // Runs for every update, whether or not a list is tracked.
            reportRecordingPlay(playerUpdateEvent);
        });
    }


    public void unsubscribe() {
        try {
            if (!playbackSubscription.isDisposed()) {
                playbackSubscription.dispose();
            }
            if (!listSubscription.isDisposed()) {
                listSubscription.dispose();
            }
        } catch (Exception e) {//NOSONAR
            LogUtils2.e("", e.getLocalizedMessage());
        }
    }

    private void reset() {
        playlistId = null;
        playlistName = null;
        playedDuration = -1;
    }

    private boolean hasPlaylist() {
        return !TextUtils.isEmpty(playlistId);
    }

    /**
     * Matches only server play lists with the tracked id; an empty tracked id never matches.
     */
    private boolean isSameServerPlaylist(EventReporter list) {
        return !TextUtils.isEmpty(playlistId)
                && list != null
                && list.getType() == PlayerExtras.EventType.SERVER_PLAY_LIST
                && TextUtils.equals(playlistId, list.getId());
    }

    private void startPlaylist(EventReporter list) {
        if (list != null) {
            playlistId = list.getId();
            playlistName = list.getName();
            playedDuration = 0;
        }
    }

    private void reportPlaylistDuration() {
        // The ReportTracker event name carries the play list id, and playedDuration is sent as its
        // value.
        if (!TextUtils.isEmpty(playlistId)) {
            // GA
            ReportTracker.getInstance(ToastHelper.getAppContext())
                    .logEvent("playlist_stat", "playlist_duration_" + playlistId, playedDuration);
            // EA
            Map<String, Object> params = buildStatParams();
            EventLogger.getInstance().logPlaylistPlay(params);
            LogUtils2.info("playlist stat id=" + params.get("playlist_id") + ",duration=" + params.get("duration"));
        }
    }

    private Map<String, Object> buildStatParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("playlist_id", playlistId);
        map.put("duration", playedDuration);
        return map;
    }

    /**
     * 歌曲播放记录
     */
    private void reportRecordingPlay(PlayerUpdateEvent playerUpdateEvent) {
        if (playerUpdateEvent != null) {
            MediaSrc mediaSrcEntity = playerUpdateEvent.getMediaSrc();
            // Sources without Recordings are skipped, and so are LOCAL ones; views fall back to 0
            // when the recording part is null, and the save time is the current time in
            // milliseconds.
            if (mediaSrcEntity != null && mediaSrcEntity.getRecordings() != null) {
                //过滤掉本地录音
                if (mediaSrcEntity.getType() != MediaSrc.MediaSrcType.LOCAL) {
                    Recordings mediaBean = mediaSrcEntity.getRecordings();
                    RecentPlaylistRepository.getInstance().savePlaylist(mediaSrcEntity.getRecordingId(), mediaSrcEntity.getUserName(),
                            mediaSrcEntity.getSongName(), mediaSrcEntity.getCoverUrl(),
                            mediaBean.recording == null ? 0 : mediaBean.recording.views, System.currentTimeMillis(),
                            mediaBean);
                }
            }
        }
    }

}
