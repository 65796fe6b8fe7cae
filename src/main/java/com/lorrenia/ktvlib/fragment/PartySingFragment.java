/*
 * Runs one singer's turn in a party room: it shows the lyrics, drives a RecordController2 that
 * plays the accompaniment and records the voice, and ends the turn when the song finishes, on an
 * error, or when the user quits. onViewCreated picks the start path from PartyRoomState: with
 * media already present the lyric views are built at once, while a second chorus singer first
 * builds the media in joinChorus and receives song data through onMediaLoaded. startPlayback
 * starts the lyric timer and the recorder, and the timer reads the controller's time to move both
 * lyric views and the remaining-time text. Settings given before the recorder exists are held in
 * fields and applied when it starts, and releaseRecorder clears the controller so the null-guarded
 * calls after it skip it.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.PContract;
import com.lorrenia.ktvlib.di.DaggerPartyKtvComponent;
import com.lorrenia.ktvlib.di.PartyKtvActivityModule;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.log.RecordingLogger;
import com.lorrenia.ktvlib.presenter.LyricPresenter;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.ktvlib.utils.PartyMediaHelper;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.lorrenia.quasato.audio.parms.MediaEntry;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.controller.RecordController2;
import com.lorrenia.quasato.controller.RecordState;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.latency.AudioInfoManager;
import com.lorrenia.quasato.general.recorder.LyricDownloader;
import com.lorrenia.quasato.general.recorder.LyricLineTimer;
import com.lorrenia.quasato.general.recorder.audioprocess.AudioEffectManager;
import com.lorrenia.quasato.general.recorder.audioprocess.DataFileUtil;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView;
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.view.SingerPKLayout;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PartySingFragment extends BaseFragment3 implements LogPageProvider, PContract.PListener<LyricInfo>, IAudioEngine.AudioDataCallback, RecordController2.RecordListener {
    @BindView(R.id.lyric_view)
    RecordLyricView lyricView;
    @BindView(R.id.lyric_view_single)
    PlayLyricView singleLyricView;
    @BindView(R.id.party_sing_chorus_tips_ly)
    LinearLayout chorusTipsLayout;
    @BindView(R.id.chorus_singer_pk)
    SingerPKLayout singerPKLayout;
    @BindView(R.id.sing_duration)
    TextView singDurationTextView;

    private PartyFragment partyFragment;
    /**
     * Room state shared with the party screen; read here for the current singer, media and song
     * data.
     */
    PartyRoomState dataManager;


    private LyricDownloader lyricLoader;
    private RecordController2 recordController;
    /**
     * Set by startPlayback before the recorder is built, then handed to the controller in
     * startRecorder.
     */
    private long playerId;
    private LyricLineTimer progressTimer;
    /**
     * Holds ear monitoring and reverbEnabled only while no controller exists; configurePlayer
     * passes both to the controller when recording starts.
     */
    private boolean earMonitorEnabled = false;
    private boolean reverbEnabled = false;
    private MediaEntry audioParams;
    /**
     * True from configurePlayer until onAccompanyReady, so the end-of-song handling runs once even
     * though the timer keeps firing.
     */
    private boolean isSinging = false;

    /**
     * Zero until startRecorder sets it, so the timer skips the countdown and the end check before
     * recording starts.
     */
    private long songDurationMs;

    /**
     * Covers only the 5-second delay before the chorus tips appear; the timer that hides them goes
     * through addDisposable.
     */
    private Disposable timerDisposable;

    /**
     * The host PartyFragment is kept so the turn can be ended through forceFinishSingView and the
     * stop dialog.
     */
    public static PartySingFragment newInstance(PartyFragment partyFragment) {
        PartySingFragment fragment = new PartySingFragment();
        fragment.partyFragment = partyFragment;
        return fragment;
    }

    public PartySingFragment() {
        playerId = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lyricLoader = new LyricDownloader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no activity the superclass view is returned and no injection happens.
        if (activity == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.fragment_party_sing, container, false);
        // The component is built from the hosting PartyKtvActivity, so this fragment must live in
        // that activity; injection runs before onViewCreated reads dataManager.
        DaggerPartyKtvComponent.builder()
                .setPartyKtvActivityModule(new PartyKtvActivityModule((PartyKtvActivity) activity))
                .build()
                .inject(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // With media present the views are built at once. A second chorus singer without media
        // first builds it in joinChorus and gets the lyric views through onMediaLoaded. Any other
        // case ends the turn with "exception". The chorus tips are checked only on the first path.
        if (dataManager.getSingerMedia() != null) {
            initLyricView();
            initSingleLyricView();
            checkChorusTips();
            refreshSingerPK();
        } else {
            Singer singer = dataManager.getSinger();
            if (singer != null && singer.isMeChorusSecondary()) {
                joinChorus(String.valueOf(singer.uid),
                           singer.queueExtra.sing_part,
                           String.valueOf(singer.song_id),
                           singer.singing_id,
                           dataManager);
            } else {
                partyFragment.forceFinishSingView("exception");
            }
        }
        singerPKLayout.setListener(new SingerPKLayout.AvatarClickListener() {

            @Override
            public void onLeftAvatarClick(View view) {
                // The left avatar is the queued singer; the right one is the chorus partner looked
                // up by chorus_uid in the user cache. Nothing opens when the cache has no entry.
                Singer singer = dataManager.getSinger();
                if (singer != null) {
                    UserInfo userInfo = singer.getUserInfo();
                    if (userInfo != null) {
                        UserInfoAdvanceFragment.show(getChildFragmentManager(), getDataSink(),
                                RoomBean.Companion.buildUserBeanByUserInfo(userInfo), getLogPage(), "singing_user");
                    }
                }
            }

            @Override
            public void onRightAvatarClick(View view) {
                Singer singer = dataManager.getSinger();
                if (singer != null && singer.queueExtra != null) {
                    UserInfo userInfo = UserInfoCache.getInstance().get(Long.valueOf(singer.queueExtra.chorus_uid));
                    if (userInfo != null) {
                        UserInfoAdvanceFragment.show(getChildFragmentManager(), getDataSink(),
                                RoomBean.Companion.buildUserBeanByUserInfo(userInfo), getLogPage(), "singing_user");
                    }
                }
            }
        });
    }

    public PartyPresenter getDataSink() {
        // Returns null once the fragment is detached, so callers must check the result; a non-null
        // activity must be a PartyKtvActivity.
        return getActivity() != null ? (PartyPresenter) ((PartyKtvActivity) getActivity()).getPartyFragment().getPresenter() : null;
    }

    @Override
    public String getLogPage() {
        // The host activity must implement LogPageProvider; when detached both log getters return
        // null.
        LogPageProvider params = (LogPageProvider) getActivity();
        if (params != null) {
            return params.getLogPage();
        }
        return null;
    }

    @Override
    public String getLogParams() {
        LogPageProvider params = (LogPageProvider) getActivity();
        if (params != null) {
            return params.getLogParams();
        }
        return null;
    }

    private void initLyricView() {
        LyricInfo mLyricInfo = null;
        GetUserSongResponse userSongResponse = dataManager.getSingerSongData();
        if (userSongResponse != null) {
            // Lyrics come from the singer's song data; without it the full lyric view is
            // configured but gets no lyric.
            mLyricInfo = dataManager.getSingerSongData().getLyricInfo(true, getActivity());
        }
        SMMediaBean mediaBean = dataManager.getSingerMedia();
        if (mediaBean != null && mediaBean.isChorus()) {
            audioParams = new MediaEntry();
            // a joining singer takes the other part of the duet
            if (mediaBean.isChorusJoin()) {
                PartyMediaHelper.fillMediaEntry(mediaBean, audioParams, (dataManager.getSinger().queueExtra.sing_part == 1 ? 2 : 1));
            } else {
                PartyMediaHelper.fillMediaEntry(mediaBean, audioParams, dataManager.getSinger().queueExtra.sing_part);
            }
            if (mLyricInfo != null) {
                audioParams.setLyricData(mLyricInfo.lyricData);
            }
            lyricView.setSMRecordEntry(audioParams);
        }
        // Type 1 is used for a solo and 2 for a chorus. The view is reset and put in state 1
        // before the lyric is set, so a rebuild from onMediaLoaded starts clean.
        lyricView.setLyricType(!mediaBean.isChorus() ? 1 : 2);
        lyricView.setTouchEnabled(false);
        lyricView.setHintEnabled(false);
        lyricView.reset();
        lyricView.setState(1);
        if (mLyricInfo != null) {
            lyricView.setLyric(mLyricInfo);
        }
        if (partyFragment != null) {
            // Matches the header state, so only one of the two lyric views is visible.
            setLyricExpanded(partyFragment.headerExpanded);
        }
    }

    private void initSingleLyricView() {
        singleLyricView.reset();
        singleLyricView.setState(1);
        singleLyricView.setTouchEnabled(false);
        if (dataManager != null && dataManager.getSingerSongData() != null) {
            // The single-line view downloads its own lyric by song id and lyric URL, unlike the
            // full view, which reads the lyric from the song data.
            loadLyric(dataManager.getSingerSongData().getSongId(), dataManager.getSingerSongData().getLyricUrl());
        }
    }

    private void loadLyric(String songId, String lyricUrl) {
        // A second request for a song already downloading is ignored; any other request cancels
        // the running download first, so only the latest song's lyric can arrive.
        if (!lyricLoader.isLoadingSong(songId)) {
            lyricLoader.cancel();
            lyricLoader.downloadLyric(lyricUrl, songId, new LyricDownloader.LyricDownloadListener() {
                @Override
                public void onLoaded(LyricInfo lyric) {
                    // The callback can arrive after the view is unbound, so both the lyric and the
                    // view are checked.
                    if ((lyric != null) && (singleLyricView != null)) {
                        singleLyricView.setLyric(lyric);
                    }
                }

                @Override
                public void onError(int code, String lyricUrl) {

                }
            });
        }
    }

    public void refreshSingerPK() {
        Singer singer = dataManager.getSinger();
        // A chorus shows both avatars, using an empty string for a user missing from the cache,
        // and starts the round from singing_id and sing_part; a solo hides the layout.
        if (singer != null && singer.isChorus()) {
            UserInfo first = singer.getUserInfo();
            UserInfo second = UserInfoCache.getInstance().get(Long.valueOf(singer.queueExtra.chorus_uid));
            singerPKLayout.setNames(first != null ? first.profile_image : "", second != null ? second.profile_image : "");
            singerPKLayout.initRound(singer.singing_id, singer.queueExtra.sing_part);
        } else {
            singerPKLayout.setVisibility(View.GONE);
        }
    }

    public void updatePkScore(int first, int second, boolean isInit) {
        singerPKLayout.updateScore(first, second, isInit);
    }

    public void startPlayback(long playerId, int sdkType) {
        // The player id must be stored before startRecorder, which passes it to the controller.
        // The timer always starts, but the recorder starts only when media exists.
        this.setPlayerId(playerId);
        startLyricTimer();
        if (dataManager.getSingerMedia() != null) {
            startRecorder(sdkType);
        }
    }

    private void startLyricTimer() {
        progressTimer = new LyricLineTimer();
        // Each tick reads the controller's current time. For example, with songDurationMs 180000
        // and time 175000, the text shows formatDuration(5000). Once the remaining time reaches
        // zero or less, the turn ends unless this singer is the chorus second, whose turn is left
        // to the other side. After releaseRecorder the controller is null and ticks do nothing.
        progressTimer.setListener(lineStarTime -> {
            if (recordController != null) {
                long time = recordController.getCurrentTime();
                lyricView.updateProgress(time, lineStarTime);
                // The single-line view takes time relative to the current line's start, while the
                // full view takes both values.
                singleLyricView.updateProgress(time - lineStarTime);
                if (this.songDurationMs > 0) {
                    if ((this.songDurationMs - time) <= 0 && !dataManager.getSinger().isMeChorusSecondary()) {
                        onAccompanyReady();
                    }
                    this.singDurationTextView.setText(AudioEngineHelper.formatDuration(this.songDurationMs - time));
                }
            }
        });
        progressTimer.scheduleLine(0);
    }

    public void setLyricExpanded(boolean isExpand) {
        if (lyricView != null && singleLyricView != null) {
            // INVISIBLE rather than GONE keeps both views laid out, so switching does not shift
            // the layout.
            if (isExpand) {
                lyricView.setVisibility(View.VISIBLE);
                singleLyricView.setVisibility(View.INVISIBLE);
            } else {
                lyricView.setVisibility(View.INVISIBLE);
                singleLyricView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startRecorder(int sdkType) {
        try {
            SMMediaBean mediaBean = dataManager.getSingerMedia();
            RecordState smRecordEntry = new RecordState();
            smRecordEntry.setRecordType("audio");
            // Push type 1 is used by the lead singer and 2 by a chorus second.
            smRecordEntry.setMediaType(mediaBean != null && mediaBean.isChorus() ? "audio_collab_join" : "audio");
            int singerPushType = 1;
            if (dataManager.getSinger().isMeChorusSecondary()) {
                singerPushType = 2;
            }
            recordController = new RecordController2(smRecordEntry, singerPushType, sdkType);
            // Only SDK type 2 delivers encoded audio through onData and onCodecConfig, which
            // forward it to the presenter.
            if (sdkType == 2) {
                recordController.setAudioDataCallback(this);
            }


            recordController.setPlayerId(this.playerId);
            String dataPath = AppRouter.getRecordDirPath(getActivity(), "");
            boolean canDecrypt = false;

            GetUserSongResponse mSMRecordSongData = dataManager.getSingerSongData();
            String accompanyPath = mSMRecordSongData.getAccompanyPath(getActivity());
            // A ".data" accompaniment is passed without that suffix, with canDecrypt set; for
            // example, "acc.mp3.data" becomes "acc.mp3".
            if (DataFileUtil.isDataFile(accompanyPath)) {
                accompanyPath = accompanyPath.replace(".data", "");
                canDecrypt = true;
            }
            String chorusAccompanyPath = mSMRecordSongData.getChorusAccompanyPath(getActivity());

            // The singer's duration is in seconds; for example, 200 becomes 200000 ms for the
            // timer and the player range.
            this.songDurationMs = dataManager.getSinger().duration * 1000;

            if (recordController != null) {
                int latency_ms = RecorderSettings.getInstance().getLatencyAdjust();
                // -9999 means no latency adjustment is stored, so the default latency is used.
                if (-9999 == latency_ms) {
                    latency_ms = (int) RecorderSettings.getInstance().getDefaultLatency();
                }
                recordController.prepareData(getActivity(),
                        dataPath,
                        canDecrypt,
                        accompanyPath,
                        mSMRecordSongData.getAccompanyParam(),
                        mSMRecordSongData.getAccompanyOption(),
                        chorusAccompanyPath,
                        mSMRecordSongData.getChorusParam(),
                        mSMRecordSongData.getChorusOption(),
                        latency_ms,
                        RecorderSettings.getInstance().getDefaultLatency(),
                        AudioInfoManager.getBestAudioInfo());
                recordController.setKeyChanges(mSMRecordSongData.getKeyChanges());
            }

            RecordingLogger.getInstance().putParam("song_id", mSMRecordSongData.getSongId());
            RecordingLogger.getInstance().putParam("song_length", songDurationMs / 1000);
            RecordingLogger.getInstance().putParam("media_type", mediaBean != null && mediaBean.isChorus() ? "collab" : "solo");

            // Only the lead singer's recording is marked for reporting; a chorus second's is not.
            RecordingLogger.getInstance().setNeedReport(!dataManager.getSinger().isMeChorusSecondary());
            RecordingLogger.getInstance().setStartTime(System.currentTimeMillis());

            // Playback and recording run from position 0 to the full song length.
            configurePlayer(0L, songDurationMs);
        } catch (Exception e) {
            // Any failure during setup still records a start time with zeroed song fields.
            // handleError then shows the error dialog, ends the turn and releases whatever
            // controller was created.
            if (dataManager != null && dataManager.getSinger() != null && !dataManager.getSinger().isMeChorusSecondary()) {
                RecordingLogger.getInstance().setNeedReport(true);
            } else {
                RecordingLogger.getInstance().setNeedReport(false);
            }
            RecordingLogger.getInstance().putParam("song_id", "0");
            RecordingLogger.getInstance().putParam("song_length", 0);
            RecordingLogger.getInstance().setStartTime(System.currentTimeMillis());

            e.printStackTrace();
            handleError();
        }
    }

    private void configurePlayer(long startPos, long endPos) {
        int latency_ms = RecorderSettings.getInstance().getLatencyAdjust();
        if (-9999 == latency_ms) {
            latency_ms = (int) RecorderSettings.getInstance().getDefaultLatency();
        }
        // Volume preferences return -1 when unset. Vocal (2) then defaults to 70, music (1) to 50,
        // and the other channel (3) to 50.
        int vocalVolume = RecorderSettings.getInstance().getKtvVolumePrefix(2);
        if (vocalVolume == -1) {
            vocalVolume = 70;
        }
        int musicVolume = RecorderSettings.getInstance().getKtvVolumePrefix(1);
        if (musicVolume == -1) {
            musicVolume = 50;
        }
        int otherVolume = RecorderSettings.getInstance().getKtvVolumePrefix(3);
        if (otherVolume == -1) {
            otherVolume = 50;
        }
        EffectType recordType = AudioEffectManager.getInstance().getEffectByName(RecorderSettings.getInstance().getKtvAudioEffect());

        // Playback starts before recording, at the same start position. The settings kept while no
        // controller existed are applied before startRecord. Setting isSinging last lets
        // onAccompanyReady end the turn.
        recordController.startPlayback(startPos, endPos, latency_ms);
        recordController.setListener(this);
        recordController.setMonitor(earMonitorEnabled);
        recordController.setHeadphoneState(reverbEnabled);
        recordController.startRecord(startPos, vocalVolume, musicVolume, otherVolume, recordType);
        isSinging = true;
    }

    public void releaseRecorder() {
        if (recordController != null) {
            try {
                // Recording is stopped before the controller is released. An exception is only
                // logged, and the field is still cleared, so a second call does nothing.
                recordController.stopRecord();
                recordController.release();
            } catch (Exception e) {
                Log.e(TAG, "exception : " + e.getLocalizedMessage());
            }
            recordController = null;
        }
    }

    @OnClick
    public void clickRootView(View view) {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onMediaLoaded(SMMediaBean media, GetUserSongResponse songResponse) {
        // The callback can arrive off the main thread, and it touches views, so the work is posted
        // there. The song data is stored in the room state before the lyric views read it.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            dataManager.setCurrentSongData(songResponse);
            dataManager.archiveCurrent();

            initLyricView();
            initSingleLyricView();
            refreshSingerPK();
        });
    }

    @Override
    public void onAccompanyReady() {
        // Clearing isSinging first makes this one-shot, because the timer can call it on every
        // tick past the end. The stop dialog appears only while the party fragment is attached,
        // but the recorder is released either way.
        if (isSinging) {
            isSinging = false;
            if (partyFragment != null && partyFragment.isAdded()) {
                partyFragment.showStopSingDialog(ResourceUtils.getString2(R.string.party_singer_singing_ending));
            }
            releaseRecorder();
        }
    }

    @Override
    public void onError(String msg) {
        // Ending the turn touches the party UI, so it is posted to the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> partyFragment.forceFinishSingView("exception"));
    }

    @Override
    public void onLogMessage(String message) {
        handleError();
    }

    private void handleError() {
        Activity activity = getActivity();
        if (activity != null) {
            // The dialog is shown on the UI thread, but the recorder is released on the calling
            // thread without waiting for it.
            activity.runOnUiThread(() -> {
                showErrorDialog(activity);
            });
        }
        releaseRecorder();
    }

    public void showErrorDialog(Activity activity) {
        if (partyFragment != null) {
            // The sing view is closed first and the error dialog is then shown over the party
            // screen; without an activity only the close happens.
            partyFragment.forceFinishSingView("exception");
        }

        String title = ResourceUtils.getString2(R.string.record_dialog_sorry_title);
        String message = ResourceUtils.getString2(R.string.party_error_later_retry);
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(ResourceUtils.getString2(R.string.OK), null);
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the recorder is released, and any lyric download is
        // stopped, so no callback touches the views after they are destroyed.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        releaseRecorder();
        if (lyricLoader != null) {
            lyricLoader.cancel();
        }
        super.onDestroyView();
    }

    @OnClick
    public void finishSing() {
        Activity activity = getActivity();

        // Confirming releases the recorder and ends the turn with "initiative"; declining only
        // closes the dialog. The dialog is shown only while the activity is alive.
        AlertDialog dialog = DialogUtils.create(activity,
                "",
                ResourceUtils.getString2(R.string.party_room_popup_finish_sing_label),
                ResourceUtils.getString2(R.string.party_room_popup_finish_sing_yes),
                (dialog1, which) -> {
                    if (partyFragment != null) {
                        releaseRecorder();
                        partyFragment.forceFinishSingView("initiative");
                    }
                    dialog1.cancel();
                },
                ResourceUtils.getString2(R.string.party_room_popup_finish_sing_no),
                (dialog12, which) -> dialog12.cancel(),
                null);
        if (dialog != null && ActivityUtils.isAlive(activity)) {
            dialog.show();
        }
    }

    public void setAudioEffect(EffectType effect) {
        // Without a controller the effect is not kept; configurePlayer reads the effect from
        // RecorderSettings instead. The effect must not be null, since its name is logged.
        if (recordController != null) {
            recordController.setEffect(effect);
        }
        LogUtils2.debug(TAG, "AudioEffect : " + effect.name());
    }

    public void setVolume(int volume_type, int volume) {
        if (recordController != null) {
            recordController.setVolume(volume_type, volume);
        }
        // Type 2 is logged as voice, 3 as guide and any other value as music, matching the volume
        // types read in configurePlayer.
        LogUtils2.debug(TAG, "onVolumeChange : " + (volume_type == 2 ? "voice" : (volume_type == 3 ? "guide" : "music")) + volume);
    }

    public void setEarMonitorEnabled(boolean enabled) {
        // While a controller exists the value goes straight to it and the field is not updated, so
        // the field only keeps changes made before recording starts.
        if (recordController != null) {
            recordController.setMonitor(enabled);
        } else {
            earMonitorEnabled = enabled;
        }
    }

    public void setReverbEnabled(boolean enabled) {
        // Same rule as ear monitoring: the field keeps only changes made while no controller
        // exists, and configurePlayer passes it to setHeadphoneState.
        if (recordController != null) {
            recordController.setHeadphoneState(enabled);
        } else {
            reverbEnabled = enabled;
        }
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public void joinChorus(String chorusUID, int sing_part, String song_id, long singing_id,
                           PartyRoomState dataManager) {
        // Builds minimal chorus-join media from the queue entry: the recording carries the sing
        // part, the song carries the song id, and one UserModel for the chorus uid serves as both
        // user and inviter. The avatar is empty when the user is not cached.
        String mediaType = "audio_collab_join";
        RecordingBean recordingBean = new RecordingBean();
        recordingBean.player = sing_part;
        UserInfo userInfo = UserInfoCache.getInstance().get(Long.valueOf(chorusUID));
        SongBean songBean = new SongBean();
        songBean.id = song_id;
        Recordings recordings = new Recordings();
        UserModel userModel = new UserModel();
        userModel.userID = chorusUID;
        userModel.avatar = userInfo != null ? userInfo.profile_image : "";
        recordings.user_invite = userModel;
        recordings.user = userModel;
        recordings.recording = recordingBean;
        recordings.song = songBean;
        SMMediaBean mediaBean = new SMMediaBean();
        mediaBean.setMediaType(mediaType).setSong(recordings.song).setRecording(recordings.recording).setUserInvite(recordings.user_invite).setUser(recordings.user).setIndex(0);


        // The singing id and media go into the room state before the presenter starts, and the
        // presenter gets this fragment as its listener, so onMediaLoaded receives the loaded song
        // data.
        dataManager.setCurrentSingingId(singing_id);
        dataManager.setCurrentMedia(mediaBean);

        LyricPresenter presenter = new LyricPresenter(this, mediaBean);
        presenter.start();
    }

    @Override
    public void onStop() {
        // Only a pending show delay is cancelled, and it is not scheduled again when the fragment
        // restarts.
        disposeTipsTimer();
        super.onStop();
    }


    private void checkChorusTips(){
        // Tips are shown only to the first singer of a chorus.
        if(dataManager != null && dataManager.getSinger() != null && dataManager.getSinger().isMeChorusFirst()){
            scheduleChorusTips();
        }
    }

    @OnClick
    public void closeChorusTips(){
        chorusTipsLayout.setVisibility(View.GONE);
    }

    private void scheduleChorusTips(){
        // After 5 seconds the tips are shown and the show timer is disposed; onStop can cancel it
        // earlier.
        timerDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    showChorusTips();
                    disposeTipsTimer();
                });
    }

    private void showChorusTips(){
        // The timer may fire after the fragment is detached, so the fragment's state is checked
        // before touching the layout.
        if(!isAdded()){
            return;
        }
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        activity.runOnUiThread(() ->{
            chorusTipsLayout.setVisibility(View.VISIBLE);
            chorusTipsLayout.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.ktv_chorus_tips_in));
            // A second 5-second timer hides the tips if they are still visible; if the user has
            // already closed them it does nothing.
            addDisposable(Observable.timer(5,TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if(chorusTipsLayout.getVisibility() == View.VISIBLE){
                            hideChorusTips();
                        }
                    }));
        });
    }

    private void hideChorusTips(){
        if(!isAdded()){
            return;
        }
        Activity activity = getActivity();
        if(activity == null){
            return;
        }

        activity.runOnUiThread(() -> {
            // The view fades from full to zero opacity over 1000 ms. The alpha animation does not
            // change visibility, so the layout is set to GONE when it ends, but only while the
            // fragment is still attached.
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(1000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(isAdded()) {
                        chorusTipsLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            chorusTipsLayout.startAnimation(animation);
        });
    }

    private void disposeTipsTimer(){
        // Safe to call more than once and before any timer was scheduled.
        if(timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
    }


    @Override
    public void onData(byte[] accData, int size, long position, long timeUs) {
        // Encoded audio is dropped while no presenter is reachable, for example after the fragment
        // is detached.
        if(getDataSink() != null){
            getDataSink().pushAudio(accData, size, position, timeUs);
        }
    }

    @Override
    public void onCodecConfig(byte[] audioInfoData) {
        // The codec configuration bytes go to the presenter through a separate call from the audio
        // data.
        if(getDataSink() != null){
            getDataSink().pushAudioFrame(audioInfoData);
        }
    }
}
