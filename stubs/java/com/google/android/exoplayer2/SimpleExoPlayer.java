/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): a player that decodes nothing. Prepared with a source it reads the media's duration and
 * video size (Android's MediaMetadataRetriever, where it can), becomes ready, and its position then
 * advances with the clock while it plays, up to the end (or round again when repeating); a local
 * file that is missing fails as a source error. Events go to the listeners on the thread that made it.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<TextOutput> textOutputs = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            checkEnded();
        }
    };

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private MediaSource source;
    /** Counts the prepares, so that a late answer for an older source is dropped. */
    private int generation;
    private long durationMs = C.TIME_UNSET;
    private long basePositionMs;
    private long playingSinceMs = -1;
    private Surface surface;
    private boolean released;

    SimpleExoPlayer(Context context) {
        this.context = context;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.addIfAbsent(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void addTextOutput(TextOutput output) {
        textOutputs.addIfAbsent(output);
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void clearVideoSurface() {
        surface = null;
    }

    public void clearVideoSurface(Surface surface) {
        if (surface != null && surface == this.surface) {
            this.surface = null;
        }
    }

    public void prepare(final MediaSource mediaSource) {
        if (released) {
            return;
        }
        source = mediaSource;
        final int prepared = ++generation;
        durationMs = C.TIME_UNSET;
        basePositionMs = 0;
        playingSinceMs = -1;
        setState(STATE_BUFFERING);
        for (EventListener l : listeners) {
            l.onLoadingChanged(true);
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                final Uri uri = mediaSource.getUri();
                final boolean missing = uri != null && "file".equals(uri.getScheme())
                        && !new File(uri.getPath()).exists();
                final long[] info = missing ? null : readInfo(uri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPrepared(prepared, mediaSource, missing, info);
                    }
                });
            }
        }, "ExoPlayer-stand-in");
        reader.setDaemon(true);
        reader.start();
    }

    /** Duration in ms (or -1), width, height and rotation of the media, as far as they can be read. */
    private long[] readInfo(Uri uri) {
        long[] info = {-1, 0, 0, 0};
        if (uri == null) {
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            } else if (context != null) {
                retriever.setDataSource(context, uri);
            } else {
                retriever.setDataSource(uri.getPath());
            }
            info[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), -1);
            info[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            info[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            info[3] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
        } catch (RuntimeException e) {
            // The media cannot be read here: it plays with an unknown duration.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing is left to free.
            }
        }
        return info;
    }

    private static long parse(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void onPrepared(int prepared, MediaSource mediaSource, boolean missing, long[] info) {
        if (released || prepared != generation || state == STATE_IDLE) {
            return;
        }
        for (EventListener l : listeners) {
            l.onLoadingChanged(false);
        }
        if (missing) {
            FileNotFoundException error = new FileNotFoundException(String.valueOf(mediaSource.getUri()));
            if (mediaSource instanceof ExtractorMediaSource) {
                ((ExtractorMediaSource) mediaSource).notifyLoadError(error);
            }
            setState(STATE_IDLE);
            ExoPlaybackException playbackError = ExoPlaybackException.createForSource(error);
            for (EventListener l : listeners) {
                l.onPlayerError(playbackError);
            }
            return;
        }
        durationMs = info[0] >= 0 ? info[0] : C.TIME_UNSET;
        for (EventListener l : listeners) {
            l.onTimelineChanged(null, null);
            l.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
        }
        if (info[1] > 0 && info[2] > 0) {
            boolean rotated = info[3] == 90 || info[3] == 270;
            for (VideoListener l : videoListeners) {
                l.onVideoSizeChanged((int) (rotated ? info[2] : info[1]), (int) (rotated ? info[1] : info[2]), 0, 1f);
                l.onRenderedFirstFrame();
            }
        }
        setState(STATE_READY);
        updateClock();
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    /** Starts or stops the clock for the current state and schedules the check for the end. */
    private void updateClock() {
        handler.removeCallbacks(endCheck);
        boolean running = state == STATE_READY && playWhenReady;
        if (running && playingSinceMs < 0) {
            playingSinceMs = SystemClock.elapsedRealtime();
        } else if (!running && playingSinceMs >= 0) {
            basePositionMs = getCurrentPosition();
            playingSinceMs = -1;
        }
        if (running && durationMs != C.TIME_UNSET) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (state != STATE_READY || durationMs == C.TIME_UNSET || playingSinceMs < 0) {
            return;
        }
        long elapsed = basePositionMs + SystemClock.elapsedRealtime() - playingSinceMs;
        if (elapsed < durationMs) {
            updateClock();
            return;
        }
        if (repeatMode != REPEAT_MODE_OFF && durationMs > 0) {
            basePositionMs = elapsed % durationMs;
            playingSinceMs = SystemClock.elapsedRealtime();
            for (EventListener l : listeners) {
                l.onPositionDiscontinuity(0);
            }
            updateClock();
            return;
        }
        basePositionMs = durationMs;
        playingSinceMs = -1;
        setState(STATE_ENDED);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (playingSinceMs >= 0) {
            basePositionMs = getCurrentPosition();
            playingSinceMs = -1;
        }
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
        updateClock();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            for (EventListener l : listeners) {
                l.onRepeatModeChanged(repeatMode);
            }
        }
    }

    @Override
    public void seekTo(long positionMs) {
        long target = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        basePositionMs = target;
        if (playingSinceMs >= 0) {
            playingSinceMs = SystemClock.elapsedRealtime();
        }
        if (state == STATE_ENDED) {
            state = STATE_READY;
            for (EventListener l : listeners) {
                l.onPlayerStateChanged(playWhenReady, state);
            }
        }
        updateClock();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    for (EventListener l : listeners) {
                        l.onSeekProcessed();
                    }
                }
            }
        });
    }

    @Override
    public void stop() {
        generation++;
        handler.removeCallbacks(endCheck);
        basePositionMs = getCurrentPosition();
        playingSinceMs = -1;
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        textOutputs.clear();
        surface = null;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (playingSinceMs >= 0) {
            position += SystemClock.elapsedRealtime() - playingSinceMs;
        }
        if (durationMs != C.TIME_UNSET && durationMs > 0) {
            position = repeatMode != REPEAT_MODE_OFF ? position % durationMs : Math.min(position, durationMs);
        }
        return position;
    }

    @Override
    public long getBufferedPosition() {
        return durationMs != C.TIME_UNSET && state != STATE_IDLE ? durationMs : getCurrentPosition();
    }

    @Override
    public int getBufferedPercentage() {
        return durationMs != C.TIME_UNSET && durationMs > 0 && state != STATE_IDLE ? 100 : 0;
    }
}
