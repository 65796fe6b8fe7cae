/*
 * Single entry point for starting playback. The play methods that take recordings all go through
 * playListInternal, which checks the index and stores the play list, the current MediaSrc and the
 * PlayerExtras settings in PlayListManager.PlayerState before it starts the player. startPlayback
 * either plays at once or queues the play until PlayerManager finishes installing. The background
 * flag decides whether the play detail screen opens afterwards. State queries such as isPlaying
 * compare against the MediaSrc held in PlayerState, so they reflect whatever the last play call
 * stored.
 */
package com.lorrenia.quasato.player;

import android.content.Context;

import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.common.log.IntentLogParser;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.player.cache.OkHttpManager;
import com.lorrenia.quasato.player.playlist.PlayListFactory;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器统一入口类
 */
public class PlayerFacader {

    //////////////////////////////////////////////////////////////
    //打开播放界面
    //////////////////////////////////////////////////////////////

    /**
     * 启动播放界面
     */
    public static void openPlayerActivity(Context c, String recordingId, PlayerExtras extras, String source) {
        // Builds the play link for the id with an empty second argument and false, then opens it
        // through the deep link handler with the extras folded into the URL by IntentLogParser, so
        // the screen is reached by link routing.
        String uri = SmLinks.playRecordingLink(recordingId, "", false);
        DeepLinkHandler.INSTANCE.openUrl(c, IntentLogParser.buildUrl(uri, extras));
        PlayerHelper.trackPlayInvoke("facader_launch_player_activity", source);
    }
    //////////////////////////////////////////////////////////////
    // 播放单一模型
    //////////////////////////////////////////////////////////////

    /**
     * 播放单个Recording，并打开播放界面
     */
    public static void playSingle(Recordings r, PlayerExtras extras, String source) {
        playRecording(r, extras, false, source);
    }

    /**
     * 后台播放单个recording，不打开播放界面
     */
    public static void playSingleInBackground(Recordings r, PlayerExtras extras, String source) {
        // Same as playSingle but passes isBackground true, so playback starts without the play
        // detail screen being opened.
        playRecording(r, extras, true, source);
    }

    /**
     * 播放Recording
     */
    private static void playRecording(Recordings r, PlayerExtras extras, final boolean isBackground, String source) {
        // A null recording returns before the existing play list is cleared, so the current
        // playback state stays as it was.
        if (r == null) return;

        /*清除之前的playlist*/
        PlayListManager.PlayerState.clearPlayList();

        /*使用内部listInternal播放器*/
        ArrayList<Recordings> list = new ArrayList<>();
        // The single recording is wrapped in a one-element list and played at index 0, so the list
        // path's checks and preload apply to it too.
        list.add(r);
        playListInternal(list, 0, extras, isBackground);

        //统计数据
        PlayerHelper.trackPlayInvoke("facader_play_single", source);
    }

    /**
     * Builds a Recordings from a local MyRecordings: the recording part takes the type name, the
     * numeric id as a string and the cover path, and the song part is filled only when a current
     * user exists. Without a user nothing is played; the exception is reported and an error toast
     * is shown. Local records always play in background mode, so no play detail screen opens and
     * no play_invoke event is logged.
     */
    public static void playLocalRecord(MyRecordings r, PlayerExtras extras) {
        /*将MyRecordings转换成Recordings格式*/
        Recordings recordings = new Recordings();
        RecordingBean recording = new RecordingBean();
        recording.media_type = r.getRecordingTypeName();
        recording.id = String.valueOf(r.getId());
        recording.cover_image = r.getCoverPath();
        recordings.recording = recording;
        UserModel userBean = UserManager.INSTANCE.getCurrentUser();
        if (userBean == null) {
            userBean = UserManager.INSTANCE.getCurrentUser();
        }
        if (userBean != null) {
            // The current user becomes the owner of the converted recording.
            recordings.user = userBean;
            SongBean songBean = new SongBean();
            songBean.artist = r.getSingerName();
            songBean.id = r.getSongId();
            songBean.title = r.getSongName();
            songBean.cover_image = r.getSongImgUrl();
            recordings.song = songBean;

            if (recordings == null) return;
            /*清除之前的playlist*/
            PlayListManager.PlayerState.clearPlayList();
            /*使用内部listInternal播放器*/
            ArrayList<Recordings> list = new ArrayList<>();
            list.add(recordings);
            playListInternal(list, 0, extras, true);
        } else {
            ToastHelper.reportException(new IllegalArgumentException("play local record,but user info is null!!"));
            ToastHelper.showToast(R.string.dialog_sing_error_content_tip);
        }
    }

    //////////////////////////////////////////////////////////////
    //播放歌单
    //////////////////////////////////////////////////////////////

    /**
     * 播放一个list，并打开播放界面
     */
    public static void playList(List<Recordings> list, int position, PlayerExtras extras, String source) {
        playListWithStat(list, position, extras, false, source);
    }

    /**
     * 后台播放一个list，不打开播放界面
     */
    public static void playListInBackground(List<Recordings> list, int position, PlayerExtras extras, String source) {
        playListWithStat(list, position, extras, true, source);
    }

    /**
     * 播放list并上报统计信息
     */
    private static void playListWithStat(List<Recordings> list, int position, PlayerExtras extras, final boolean isBackground, String source) {
        // playListInternal returns early on invalid input, but the play_invoke event below is
        // still logged in that case.
        playListInternal(list, position, extras, isBackground);
        //统计数据
        PlayerHelper.trackPlayInvoke("facader_play_list", source);
    }

    /**
     * 内部播放list
     */
    private static void playListInternal(List<Recordings> list, int position, PlayerExtras extras, final boolean isBackground) {
        // Rejects null or empty lists and any position outside 0..size-1; for a list of 3,
        // positions 0, 1 and 2 pass, while 3 or -1 only log an error.
        if (list == null || list.size() <= 0 || position < 0 || list.size() <= position) {
            LogUtils2.e("PlayerFacader play the args list is null or the position is invalid.");
            return;
        }

        //获取position处的recording
        Recordings r = list.get(position);
        // A null entry at the chosen position stops here without touching the stored play list.
        // extras is read below without a null check, so callers must pass non-null PlayerExtras
        // whenever the list and entry are valid.
        if (r != null) {
            /** 新建一个PlayList */
            PlayListManager.PlayerState.setPlayList(PlayListFactory.create(list, position, extras));

            //生成MediaSrcEntity
            MediaSrc mediaSrcEntity = PlayListManager.PlayerState.toMediaSrc(r);
            // The MediaSrc built from the chosen entry is stored as current before the extras
            // settings are applied.
            PlayListManager.PlayerState.setCurrentMediaSrc(mediaSrcEntity);

            //扩展信息
            PlayListManager.PlayerState.setSourceInfo(extras.getPage(), extras.getSource(), extras.getSourceExtra());
            PlayListManager.PlayerState.setPlayMode(extras.getPlayMode());
            PlayListManager.PlayerState.setAutoNext(extras.getAutoNext());
            PlayListManager.PlayerState.setPlayFrom(extras.getPlayFrom());

            // startPlayback receives the value read back from PlayerState rather than the local
            // variable.
            MediaSrc mediaSrcToPlay = PlayListManager.PlayerState.getCurrentMediaSrc();
            startPlayback(mediaSrcToPlay, isBackground);

            // Preloading is requested with the whole list and position only after playback start
            // has been requested.
            OkHttpManager.getInstance().preload(list, position);

        } else {
            LogUtils2.e("PlayerFacader: record is null");
            return;
        }
    }


    //////////////////////////////////////////////////////////////
    // 职责统一
    //////////////////////////////////////////////////////////////

    /**
     * 启动播放，播放器未安装时先初始化
     */
    private static void startPlayback(final MediaSrc mediaSrcEntity, final boolean isBackground) {
        //播放器是否已经installed statemachine
        if (PlayerManager.getInstance().isInstalled()) {
            // When the player is already installed, playback starts synchronously within this
            // call.
            playMediaSource(mediaSrcEntity, isBackground);
            //新安装一个statemachine
        } else {
            // The callback is registered before install is called, so it is already queued when
            // install runs; it captures the same MediaSrc and background flag.
            PlayerManager.getInstance().runOnInstalled(new Runnable() {
                @Override
                public void run() {
                    playMediaSource(mediaSrcEntity, isBackground);
                }
            });
            //初始化播放器
            PlayerManager.getInstance().install(ToastHelper.getAppContext());
        }

        //统计
        if (!PlayerHelper.isFavorite(mediaSrcEntity)) {
            // A content_view event is sent for each start of a non-favorite MediaSrc, whether
            // playback began now or is still waiting on install.
            com.appsflyer.AppsFlyerLib.getInstance().trackEvent(ToastHelper.getAppContext(), "content_view", null);
        }
    }

    /**
     * A null MediaSrc does nothing. An online source with no network only shows a toast and the
     * player is not started; in other cases the player is started, and only foreground calls go on
     * to the play detail screen.
     */
    private static void playMediaSource(MediaSrc mediaSrcEntity, boolean isBackground) {
        if (mediaSrcEntity != null) {
            if (mediaSrcEntity.getType() == MediaSrc.MediaSrcType.ONLINE
                    && !NetworkUtils3.isNetworkConnected(ToastHelper.getAppContext())) {
                ToastHelper.showToast(ToastHelper.getAppContext(), ResourceUtils.getString2(R.string.play_err_no_network));
            } else {
                PlayerManager.getInstance().start();
                if (!isBackground) {
                    // startPlaybackIfOnline checks connectivity again, so a foreground play of a
                    // non-online source with no network starts the player but shows the no-network
                    // toast instead of the screen.
                    PlayerHelper.startPlaybackIfOnline(ToastHelper.getAppContext(), mediaSrcEntity);
                }
            }
        }
    }

    /**
     * Acts only on an online current MediaSrc: the player is started if it is not playing, and the
     * play detail screen opens if the network is up. For a null or non-online source nothing
     * happens, not even tracking.
     */
    public static void launchPlayerIfOnline(Context c, String source) {
        MediaSrc mediaSrcEntity = PlayListManager.PlayerState.getCurrentMediaSrc();
        if (mediaSrcEntity != null && mediaSrcEntity.getType() == MediaSrc.MediaSrcType.ONLINE) {
            if (!PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().start();
            }
            PlayerHelper.startPlaybackIfOnline(c, mediaSrcEntity);
            //统计数据
            PlayerHelper.trackPlayInvoke("facader_launch_player_activity", source);
        }
    }

    //////////////////////////////////////////////////////////////
    // 获取播放状态
    //////////////////////////////////////////////////////////////
    @Deprecated
    public static MediaSrc getCurrentMediaSrc() {
        return PlayListManager.PlayerState.getCurrentMediaSrc();
    }

    /**
     * The player of video posts, shared by the pages that show them.
     */
    public static DelegatingPlayer getAudioPlayer() {
        // Every call returns the same DelegatingPlayer, built from the application context when
        // PlayerManagerHolder is first initialized.
        return PlayerManagerHolder.getPlayerManager();
    }

    /**
     * 当前是否正在播放该recording（id与url都相同）
     */
    public static boolean isPlaying(Recordings recordings) {
        // isRecordingPlaying runs first and fails when no MediaSrc is current, so the later
        // getCurrentMediaSrc call is non-null; recordings.recording itself must be non-null. The
        // URLs are compared by PlayerHelper.isSameUrl, so a null media_url gives false.
        return recordings != null && isRecordingPlaying(recordings.recording.id) && PlayerHelper.isSameUrl(recordings.recording.media_url, getCurrentMediaSrc().getMediaUrl());
    }

    /**
     * 当前是否正在播放该recordingId
     */
    public static boolean isRecordingPlaying(String recordingId) {
        // True only when a MediaSrc is current, it matches the id through isSameRecording, and
        // PlayerManager reports that it is playing.
        return getCurrentMediaSrc() != null && getCurrentMediaSrc().isSameRecording(recordingId) && PlayerManager.getInstance().isPlaying();
    }


    /**
     * send a event to update UI
     */
    public static void postDefaultEvent() {
        // Delegates to PlayerHelper, which posts a fresh RefreshEvent instance on EventBus on each
        // call.
        PlayerHelper.postRefreshEvent();
    }

}
