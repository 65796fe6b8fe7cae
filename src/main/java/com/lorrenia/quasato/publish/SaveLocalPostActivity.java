package com.lorrenia.quasato.publish;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.view.VideoPlayView;
import com.lorrenia.quasato.view.animView.LoadingView;

import java.io.File;
import java.io.IOException;

import butterknife.ButterKnife;

/**
 * A recording that was saved on the device, before it is posted: plays it, lets the user change its
 * cover and description, and posts it (the upload runs in BackgroundService) or deletes it. The
 * recording is the local one named by the "key_recording_id" extra.
 */
public class SaveLocalPostActivity extends BaseActivity2 {
    private static final int REQUEST_COVER = 1;

    RelativeLayout mRLTitleBar;
    ImageView mIvBack;
    ImageView mIvOpration;
    TextView mTvTitle;
    EnhancedRelativeLayout mErlPlayArea;
    RelativeLayout mRlAudioPlayArea;
    ImageView mIvAudioPlayAreaBg;
    AppCompatImageView mAivAudioPlayCover;
    TextView mAbtnUploadMv;
    ToggleButton mTbtnAudioPlay;
    View mVPlayAreaShadow;
    RelativeLayout mRlVideoPlayArea;
    VideoPlayView mVpvVideo;
    AppCompatImageView mAivVideoCover;
    ToggleButton mTbtnVideoPlay;
    PlayLyricView mNlvLyric;
    RelativeLayout mRlSeekbar;
    AppCompatTextView mAtvCurrentTime;
    AppCompatTextView mAtvDurationTime;
    SeekBar mSbProgress;
    ProgressBar mPbProgress;
    AppCompatImageView mAivCover;
    EditText mAetDesc;
    AppCompatButton mAbtnReRecord;
    AppCompatButton mAbtnPost;
    LoadingView mLvLoading;

    private MyRecordings recording;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savelocal_post);
        ButterKnife.bind(this);
        recording = RecordingManager.getInstance().getRecording(getIntent().getLongExtra("key_recording_id", -1L));
        if (recording == null) {
            finish();
            return;
        }
        mTvTitle.setText(recording.getSongName());
        mAetDesc.setText(recording.getPublishDes());
        boolean video = recording.isVideo();
        mRlVideoPlayArea.setVisibility(video ? View.VISIBLE : View.GONE);
        mRlAudioPlayArea.setVisibility(video ? View.GONE : View.VISIBLE);
        // Only an audio recording can have a video added to it.
        mAbtnUploadMv.setVisibility(video ? View.GONE : View.VISIBLE);
        showCover();
    }

    private void showCover() {
        String cover = recording.getCoverPath();
        if (cover == null || cover.length() == 0) {
            return;
        }
        Uri uri = cover.contains("://") ? Uri.parse(cover) : Uri.fromFile(new File(cover));
        mAivCover.setImageURI(uri);
        mAivAudioPlayCover.setImageURI(uri);
        mAivVideoCover.setImageURI(uri);
    }

    /** Keeps the description typed so far with the local recording. */
    private void saveDescription() {
        recording.setPublishDes(mAetDesc.getText().toString());
        RecordingManager.getInstance().updateRecording(recording);
    }

    void clickBack() {
        saveDescription();
        finish();
    }

    /** Deletes the local recording. */
    void clickOpration() {
        stopPlaying();
        RecordingManager.getInstance().deleteRecording(recording.getId());
        finish();
    }

    void clickPreview() {
        togglePlay(recording.isVideo() ? mTbtnVideoPlay : mTbtnAudioPlay);
    }

    /** Opens the song's page, where a video version can be recorded. */
    void clickUploadMv() {
        saveDescription();
        com.lorrenia.quasato.util.ActivityJumpUtil.openSongDetailNoSource(this, recording.getSongName(), recording.getSongId());
    }

    void clickAudioPlay() {
        togglePlay(mTbtnAudioPlay);
    }

    void clickVideoPlay() {
        togglePlay(mTbtnVideoPlay);
    }

    private void togglePlay(ToggleButton button) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            button.setChecked(false);
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(recording.getRecordingPath());
                mediaPlayer.prepare();
            } catch (IOException | RuntimeException e) {
                stopPlaying();
                button.setChecked(false);
                return;
            }
            mSbProgress.setMax(mediaPlayer.getDuration());
            mAtvDurationTime.setText(formatTime(mediaPlayer.getDuration()));
            mediaPlayer.setOnCompletionListener(mp -> button.setChecked(false));
        }
        mediaPlayer.start();
        button.setChecked(true);
        mAtvCurrentTime.setText(formatTime(mediaPlayer.getCurrentPosition()));
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    void clickCover() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_COVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COVER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            recording.setCoverPath(data.getData().toString());
            RecordingManager.getInstance().updateRecording(recording);
            showCover();
        }
    }

    /** Sings the same song again. */
    void clickReRecord() {
        saveDescription();
        com.lorrenia.quasato.util.ActivityJumpUtil.openSongDetailNoSource(this, recording.getSongName(), recording.getSongId());
        finish();
    }

    void clickPost() {
        saveDescription();
        stopPlaying();
        mLvLoading.setVisibility(View.VISIBLE);
        mAbtnPost.setEnabled(false);
        BackgroundService.upload(this, recording.getId());
        finish();
    }

    @Override
    protected void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }
}
