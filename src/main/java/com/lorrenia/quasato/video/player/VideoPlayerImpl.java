package com.lorrenia.quasato.video.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * VideoPlayer on Android's MediaPlayer, muted: the sound comes from the audio server.
 */
public class VideoPlayerImpl implements VideoPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private PlayerListener listener;
    private boolean prepared;

    @Override
    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(mp -> {
            if (listener != null) {
                listener.onSeekComplete(VideoPlayerImpl.this);
            }
        });
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
            player.setVolume(0f, 0f);
            player.prepare();
            prepared = true;
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        if (!prepared) {
            return;
        }
        player.start();
    }

    @Override
    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (!prepared) {
            return;
        }
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void seekTo(long timeMs) {
        player.seekTo((int) timeMs);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void release() {
        player.release();
    }
}
