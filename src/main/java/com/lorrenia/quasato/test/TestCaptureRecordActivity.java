/*
 * Plays an accompaniment together with a recorded vocal track through a BasicAudioController and
 * mirrors playback on a seek bar. onCreate sets the global audio parameters, initializes the
 * controller, loads both tracks and starts playback. It also starts a LyricLineTimer whose ticks
 * pull the controller's current position into updateProgress. The play button toggles isPlaying
 * and pauses or resumes the controller and the timer together, while releasing the seek bar maps
 * its fraction onto mDuration for seekTo. The controller's end and error callbacks are shown as
 * toasts, and onDestroy cancels the timer before stopping and releasing the controller.
 */
package com.lorrenia.quasato.test;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.GlobParam;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.MixPlayCallback;
import com.lorrenia.quasato.audio.server.SMAudioServer;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.controller.BasicAudioController;
import com.lorrenia.quasato.general.latency.AudioInfoManager;
import com.lorrenia.quasato.general.recorder.LyricLineTimer;
import com.lorrenia.quasato.general.recorder.ui.VolumeTrayView;

import java.io.File;

/**
 * 测试类，只能在sdcard上放两首ACC歌曲，和一首人声歌曲
 */
public class TestCaptureRecordActivity extends BaseActivity2 implements View.OnClickListener, MixPlayCallback {

    private static final String TAG = TestCaptureRecordActivity.class.getSimpleName();

    @BindView(R.id.testRootView)
    RelativeLayout mRootView;
    @BindView(R.id.bottomControlLayout)
    RelativeLayout mBottomControllerLayout;
    @BindView(R.id.curPosition)
    TextView mCurPositionTv;
    @BindView(R.id.musicDuration)
    TextView mMusicDurationTv;
    @BindView(R.id.progressSeekBar)
    SeekBar mProgressSeekBar;
    @BindView(R.id.btnPlayerPre)
    ImageButton mPlayPreBtn;
    @BindView(R.id.btnPlayerNext)
    ImageButton mPlayNextBtn;
    @BindView(R.id.btnPlayerPlay)
    ImageButton mPlayBtn;
    @BindView(R.id.btnPlayerVolume)
    ImageButton mPlayVolumeBtn;
    @BindView(R.id.audioVolumeTrayView)
    VolumeTrayView mVolumeTrayView;

    private BasicAudioController audioPlayerController;
    private LyricLineTimer vocalRecorder;
    private String accPath;// 音乐文件

    private boolean isPlaying = false;// 正在播放

    private String durationText;// 时长文本
    /**
     * Stays -1 if the accompaniment reports no info. updateProgress then shows nothing and seeking
     * is skipped.
     */
    private long mDuration = -1;// 伴奏时长
    private String[] accPaths = {
            "/sdcard/sm-sdk/audio_acc_02.m4a.data",
            "/sdcard/sm-sdk/audio_acc_01.m4a.data"
    };
    private String vocalFilePath = "/sdcard/sm-sdk/capture_audio_man.wav";// 录制的人声

    /**
     * accIndex selects the entry of accPaths that is copied into accPath; the previous and next
     * buttons move it with wraparound.
     */
    private int accIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_bgm);
        ButterKnife.bind(this);
        setupListeners();
        try {
            accPath = accPaths[accIndex];
            //播放服务
            audioPlayerController = new BasicAudioController();
            //设置Global环境参数
            SystemAudioInfo smSystemAudioInfo = AudioInfoManager.getBestAudioInfo();
            // The global parameters are filled from the detected best audio info and handed to
            // SMAudioServer before initServer runs.
            GlobParam.getInstance().setOSSdkVersion(Build.VERSION.SDK_INT);
            GlobParam.getInstance().setAudioStreamType(smSystemAudioInfo.getStreamType());
            GlobParam.getInstance().setRecorderChannel(smSystemAudioInfo.getRecordChannelCount());
            SMAudioServer.setGlobParam(GlobParam.getInstance());
            //初始化播放服务
            audioPlayerController.initServer(44100, 2, 192, 0);
            //设置播放状态的回调
            audioPlayerController.setCallbacks(this);
            //加载音频文件
            SMAudioInfo loadAccompanyInfo = audioPlayerController.loadAccompany(accPath);
            // A null info keeps the default of -1 rather than failing the setup.
            if (loadAccompanyInfo != null) {
                mDuration = (long) loadAccompanyInfo.getDuration();
                LogUtils2.debug(TAG, "mDuration = " + mDuration);
            }
            // The total duration is formatted once here and reused by every progress update, since
            // mDuration is assigned nowhere else.
            durationText = ToastHelper.formatTime(mDuration);
            // UI
            updateProgress(0, mDuration);

            //加载人声
            File file = new File(vocalFilePath);
            // File.length returns 0 for a missing file, so this log shows whether the vocal
            // recording is present before it is loaded.
            LogUtils2.error(TAG, "vocalFile.length = " + file.length());
            audioPlayerController.loadVocal(vocalFilePath, 0);
            audioPlayerController.setSpeed(0.5f);
            //开启一个歌词的定时器，模拟每句歌词的开始和结束
            vocalRecorder = new LyricLineTimer();
            // Each timer tick reads the controller's current position; the tick value itself is
            // not used.
            vocalRecorder.setListener(value -> {
                //这里的value 是当前句子的开始时间
                //获取当前进入，设置进度条
                updateProgress(audioPlayerController.getCurrentPosition(), mDuration);
            });
            audioPlayerController.enable(true, false);
            //开始播放
            audioPlayerController.start();
            //启动计时
            vocalRecorder.scheduleLine(0);

            // Marks the state as playing and shows the pause icon, matching what
            // updatePlayState(true) would show.
            this.isPlaying = true;
            mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.player_pause));
        } catch (SMAudioException e) {
            e.printStackTrace();
            ToastUtilsKt.showToast("Controller init error!");
            finish();
        }

    }

    private void setupListeners() {
        // Touching anywhere on the root closes an open volume tray and brings the bottom controls
        // back, the reverse of the volume button. Returning false leaves the touch unconsumed, so
        // other handlers still receive it.
        mRootView.setOnTouchListener((view, m) -> {
            if (mVolumeTrayView.isShown()) {
                mVolumeTrayView.setVisibility(View.GONE);
                mBottomControllerLayout.setVisibility(View.VISIBLE);
            }
            return false;
        });
        mProgressSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mPlayPreBtn.setOnClickListener(this);
        mPlayNextBtn.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        mPlayVolumeBtn.setOnClickListener(this);
        mVolumeTrayView.setOnVolumeChangeListener(volumeChangeListener);
    }

    /**
     * 进度条变化，播放拖动回调
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 更新到播放
            if (mDuration <= 0) {
                return;
            }
            // The 1.0f makes the division floating-point: with progress 25 of max 100 and a
            // duration of 120000, the target is 0.25 × 120000 = 30000. Integer division would give
            // 0 for every progress below max.
            long position = (long) (1.0f * seekBar.getProgress() / seekBar.getMax() * mDuration);
            try {
                audioPlayerController.seekTo(position);// 跳转
            } catch (SMAudioException e) {
                e.printStackTrace();
                ToastUtilsKt.showToast("Seek error!");
            }
        }
    };

    /**
     * 音量变化在此测试中不做处理
     */
    private VolumeTrayView.VolumeChangeListener volumeChangeListener = (type, value) -> {
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlayerPre:
                // Adding accPaths.length before the modulo keeps the sum non-negative, so with two
                // paths index 0 wraps to (0 + 2 - 1) % 2 = 1.
                accIndex = (accIndex + accPaths.length - 1) % accPaths.length;
                Toast.makeText(TestCaptureRecordActivity.this, "上一首 " + accIndex, Toast.LENGTH_SHORT).show();
                accPath = accPaths[accIndex];
                LogUtils2.debug(TAG, "mAccPath = " + accPath);
                break;
            case R.id.btnPlayerNext:
                // Adding the length does not change the result here; index 1 of two advances to (1
                // + 2 + 1) % 2 = 0.
                accIndex = (accIndex + accPaths.length + 1) % accPaths.length;
                Toast.makeText(TestCaptureRecordActivity.this, "下一首 " + accIndex, Toast.LENGTH_SHORT).show();
                accPath = accPaths[accIndex];
                LogUtils2.debug(TAG, "mAccPath = " + accPath);
                break;
            case R.id.btnPlayerPlay:
                // Flips the flag, then applies the new state to the icon, the controller and the
                // timer.
                isPlaying = !isPlaying ? true : false;
                updatePlayState(isPlaying);
                break;
            case R.id.btnPlayerVolume:
                // Shows the tray in place of the bottom controls; a touch on the root undoes this.
                if (!mVolumeTrayView.isShown()) {
                    mVolumeTrayView.setVisibility(View.VISIBLE);
                    mBottomControllerLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayEnd() {// 播放结束
        // runOnUiThread posts the toast to the main thread, so this callback may arrive from any
        // thread.
        runOnUiThread(() -> Toast.makeText(TestCaptureRecordActivity.this, "play end", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onError(int errcode) {// 播放错误
        // Uses the same main-thread hand-off, with the controller's error code in the text.
        runOnUiThread(() -> Toast.makeText(TestCaptureRecordActivity.this, "play error : " + errcode, Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no tick reads the controller's position after
        // release. vocalRecorder is null only if setup failed before it was created.
        if (vocalRecorder != null) {
            vocalRecorder.cancel();
        }
        audioPlayerController.stop();
        audioPlayerController.release();
        super.onDestroy();
    }

    /**
     * 播放按钮状态变化
     */
    private void updatePlayState(boolean isPlay) {
        if (isPlay) {
            mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.player_pause));
            audioPlayerController.resume();
            // Restarts the timer from 0 on every resume, mirroring the call made after start in
            // onCreate.
            vocalRecorder.scheduleLine(0);//开始定时任务
        } else {
            mPlayBtn.setImageDrawable(getResources().getDrawable(R.drawable.player_play));
            audioPlayerController.pause();
            vocalRecorder.cancel();
        }
    }

    /**
     * 更新进度
     */
    private void updateProgress(long curPosition, long duration) {
        if (duration > 0) {
            // Progress is a percentage: position 30000 of 120000 gives 30000 * 100 / 120000 = 25.
            // Multiplying before dividing keeps the integer result exact to the percent.
            int progress = (int) (curPosition * 100 / duration);
            // A position past the duration would give more than 100, so the value is clamped.
            if (progress > 100) {
                progress = 100;
            }
            mProgressSeekBar.setProgress(progress);
            String progressTime = ToastHelper.formatTime(curPosition);
            mCurPositionTv.setText(progressTime);
            mMusicDurationTv.setText(durationText);
        }
    }
}
