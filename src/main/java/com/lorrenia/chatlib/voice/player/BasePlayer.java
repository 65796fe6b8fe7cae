package com.lorrenia.chatlib.voice.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lorrenia.framework.App;

/**
 * Plays voice messages with the platform's MediaPlayer: a new sound stops the one playing, and
 * the state listener hears each change (preparing, playing, completed, error, idle when stopped).
 */
public class BasePlayer implements Player {

    protected Uri uri;
    private MediaPlayer mediaPlayer;
    private StateListener stateListener;
    private int bufferedPercent;
    private boolean prepared;

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void setState(int state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    @Override
    public void play(Uri uri) {
        release();
        this.uri = uri;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        prepared = false;
        bufferedPercent = 0;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            setState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        try {
            player.setDataSource(App.INSTANCE, uri);
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    @Override
    public void stop() {
        release();
        setState(STATE_IDLE);
    }

    /** Holds the sound where it is (recording a voice message pauses what plays). */
    @Override
    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(STATE_IDLE);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferedPosition() {
        return bufferedPercent;
    }
}
