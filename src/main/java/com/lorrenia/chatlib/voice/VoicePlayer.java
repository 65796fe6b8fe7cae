/*
 * Plays voice audio through BasePlayer and relays its state changes and a periodic playback
 * progress to registered listeners, delivering both on the thread of the handler created with the
 * instance. The constructor installs the one StateListener that BasePlayer sees and fans each
 * event out to stateListeners. play starts a self-reposting ticker on TaskExecutor that samples
 * position, duration and buffering every 200 ms. stop removes that ticker and any queued
 * notifications before delegating to BasePlayer.
 */
package com.lorrenia.chatlib.voice;

import android.net.Uri;
import android.os.Handler;

import com.lorrenia.chatlib.voice.player.BasePlayer;
import com.lorrenia.chatlib.voice.player.Player;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.framework.utils.WeakReferenceList;

public class VoicePlayer extends BasePlayer {

    private static VoicePlayer instance;

    private WeakReferenceList<Player.StateListener> stateListeners = new WeakReferenceList<>();
    private WeakReferenceList<ProgressUpdateListener> progressListeners = new WeakReferenceList<>();

    public VoicePlayer() {
        super();
        // Field initializers, including handler, run before this constructor body, so this
        // callback can always post through handler.
        setStateListener(new Player.StateListener() {
            @Override
            public void onStateChanged(final int status) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WeakReferenceList.WeakIterator<Player.StateListener> iterator = stateListeners.iterator();
                        // Iteration ends at the first null that next() returns.
                        for (Player.StateListener listener = iterator.next(); listener != null; listener = iterator.next()) {
                            listener.onStateChanged(status);
                        }
                    }
                });
            }
        });
    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static VoicePlayer getInstance() {
        if (instance == null)
            instance = new VoicePlayer();
        return instance;
    }

    public void playPath(String path) {
        play(Uri.parse(path));
    }

    /**
     * 每个uri都对应着不同的音频文件
     * @param uri 语音文件对应的uri
     */
    @Override
    public void play(Uri uri) {
        // Removing any pending tick and then running one directly restarts the 200 ms chain, so
        // repeated play calls keep a single ticker instead of stacking them.
        TaskExecutor.removeCallbacks(progressTicker);
        progressTicker.run();
        super.play(uri);
    }

    public String getUrl() {
        return uri == null ? "" : uri.toString();
    }

    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Reposting before notifying keeps the chain alive; only removeCallbacks in play or
            // stopProgressUpdates ends it.
            TaskExecutor.postDelayed(this, 200L);
            notifyProgress();
        }
    };

    private void notifyProgress() {
        final int duration = getDuration();
        final int finalPosition;
        int position = getCurrentPosition();
        if (position > 0) {
            // The reported position is pushed one 200 ms tick ahead but never past duration:
            // position 1000 with duration 1100 gives 1100, and a position of 0 or less is reported
            // as 0.
            finalPosition = Math.min(position + 200, duration);
        } else {
            finalPosition = 0;
        }
        final int playbackBufferedPosition = getBufferedPosition();
        final Handler h = handler;
        h.post(new Runnable() {
            @Override
            public void run() {
                WeakReferenceList.WeakIterator<ProgressUpdateListener> iterator = progressListeners.iterator();
                for (ProgressUpdateListener listener = iterator.next(); listener != null; listener = iterator.next()) {
                    listener.onProgress(finalPosition, duration, playbackBufferedPosition);
                }
            }
        });
    }

    private final Handler handler = new Handler();

    public void addStateListener(Player.StateListener stateChangeListener) {
        stateListeners.add(stateChangeListener);
    }

    public void addProgressListener(ProgressUpdateListener progressUpdateListener) {
        this.progressListeners.add(progressUpdateListener);
    }

    @Override
    public void stop() {
        stopProgressUpdates();
        super.stop();
    }

    private void stopProgressUpdates() {
        TaskExecutor.removeCallbacks(progressTicker);
        // Clearing every message on handler also drops state notifications already queued, not
        // only progress ones.
        handler.removeCallbacksAndMessages(null);
    }

    public interface ProgressUpdateListener {
        void onProgress(long position, long length, float bufferdPercentage);
    }
}
