/* Stand-in for the capture module's video player (a renderer): it draws nothing on the surface. */
package com.quasato.lorrenia.capturelib.previewandedit;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.quasato.lorrenia.capturelib.utils.MediaPathResolver;
import com.lorrenia.quasato.common.SMMediaException;

import java.io.File;

/**
 * Plays a capture's video on a surface for the preview and edit pages. This stand-in draws nothing:
 * it reads the file's length and size, and reports progress with the clock until the end.
 */
public final class VideoPlayer {

    /** Told about the player's state; progress comes on the main thread. */
    public interface PlayerListener {
        void onCompletion();

        void onStopped();

        void onPrepared(long duration, int videoWidth, int videoHeight);

        void onProgress(long progress);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    private String videoPath;
    private long duration;
    private long position;
    private long startedAt = -1;
    private int progressIntervalMs = 100;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = currentPosition();
            if (listener != null) {
                listener.onProgress(Math.min(now, duration));
            }
            if (now >= duration) {
                position = duration;
                startedAt = -1;
                if (listener != null) {
                    listener.onCompletion();
                }
            } else {
                handler.postDelayed(this, progressIntervalMs);
            }
        }
    };

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void reset() {
        handler.removeCallbacks(tick);
        videoPath = null;
        duration = 0;
        position = 0;
        startedAt = -1;
    }

    public void setCoverPath(String coverPath) {
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /** Fails with 100001 when there is no video file to play. */
    public void prepare(int progressIntervalMs) throws SMMediaException {
        if (videoPath == null || !new File(videoPath).exists()) {
            throw new SMMediaException(100001, "video not found: " + videoPath);
        }
        this.progressIntervalMs = progressIntervalMs;
        duration = MediaPathResolver.Companion.getDuration(videoPath);
        kotlin.Pair<Integer, Integer> size = MediaPathResolver.Companion.getVideoSize(videoPath);
        if (listener != null) {
            listener.onPrepared(duration, size.getFirst(), size.getSecond());
        }
    }

    public void setSurface(Surface surface, int width, int height) {
    }

    public void setSize(int width, int height) {
    }

    public void start() {
        position = 0;
        resume();
    }

    public void pause() {
        if (startedAt >= 0) {
            position = currentPosition();
            startedAt = -1;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
            handler.post(tick);
        }
    }

    public void stop() {
        pause();
        position = 0;
        if (listener != null) {
            listener.onStopped();
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        startedAt = -1;
        listener = null;
    }

    private long currentPosition() {
        return startedAt < 0 ? position : position + SystemClock.uptimeMillis() - startedAt;
    }
}
