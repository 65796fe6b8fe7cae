/*
 * Base for stream players with a watchdog. startMonitor runs a Timer task every 2 seconds that
 * requests a reconnect once more than 10 whole seconds have passed since the last check time was
 * refreshed. While paused, each tick refreshes that time, so paused or background time never
 * counts toward the gap. setPlayState ties pause to foreground state, and pause and resume set it
 * directly.
 */
package com.lorrenia.ktvlib.stream;

import android.os.SystemClock;

import com.lorrenia.framework.utils.LogUtils2;

import java.util.Timer;
import java.util.TimerTask;

public abstract class RoomStreamController {
    private long lastCheckTime = -1;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * volatile because the Timer thread reads it while other threads write it through pause,
     * resume and setPlayState.
     */
    protected volatile boolean paused = false;
    private boolean foreground = true;
    protected StreamStateCallback callback;

    public void setCallback(StreamStateCallback callback) {
        this.callback = callback;
    }

    public void startMonitor() {
        // Cancelling first means repeated startMonitor calls leave only one watchdog running.
        stopMonitor();
        lastCheckTime = SystemClock.elapsedRealtime();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils2.e("PSiRoomController", "mPauseMonitor : " + paused);
                if (paused) {
                    lastCheckTime = SystemClock.elapsedRealtime();
                    return;
                }
                // The gap is truncated to whole seconds: 11.9 s gives 11 and triggers, while 10.9
                // s gives 10 and does not. With ticks every 2 s from a fresh start, the first
                // request comes on the tick at 12 s.
                int gap = (int) ((SystemClock.elapsedRealtime() - lastCheckTime) / 1000);
                if (gap > 10) {
                    if (callback != null) {
                        // Resetting the time only when a callback exists spaces requests about 12
                        // s apart instead of one per tick.
                        lastCheckTime = SystemClock.elapsedRealtime();
                        callback.onReconnectRequired(new StreamEvent(getStreamId()));
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, 2000);
    }

    protected void stopMonitor() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public abstract void connect();

    public abstract void push(StreamSdk streamSdk, String data, long currentTime);

    public abstract String getStreamId();

    public abstract long getBufferedTime();

    public abstract long getCurrentTime();

    public void setPlayState(boolean isPlaying, boolean isForeground, Object... extras) {
        foreground = isForeground;
        paused = !isForeground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public interface StreamStateCallback {
        void onStreamReady(StreamEvent event);

        void onStreamError(StreamEvent event);

        void onBufferingStart();

        void onPauseChanged(boolean pause);

        void onBufferingEnd();

        void onReconnectRequired(StreamEvent event);
    }

}
