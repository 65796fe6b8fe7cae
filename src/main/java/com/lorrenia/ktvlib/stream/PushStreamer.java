/*
 * Base for stream pushers: subclasses set URLs, connect, push data and stop, and report connection
 * events through a PushCallback. startStatsTimer polls the subclass's bitrate, frame rate and
 * stream id on a Timer thread and forwards them to onStats. stopStatsTimer cancels that polling.
 */
package com.lorrenia.ktvlib.stream;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PushStreamer {
    protected PushCallback callback;
    private Timer timer;
    private TimerTask timerTask;

    public abstract void setUrls(String... mUrls);

    public abstract void connect();

    /**
     * The raw-data and frame hooks do nothing here; subclasses override the ones they use.
     */
    public void onRawData(byte []data){

    }
    public void onFrame(byte[] videoData, int videoDataLen, long pts, long subPts) {
    }

    public abstract void push(StreamSdk streamSdk, String data, long currentTime);

    public abstract void stop();

    public abstract int getBitrate();

    public abstract int getFrameRate();

    public abstract String getStreamId();

    public void setCallback(PushCallback pushCallback) {
        this.callback = pushCallback;
    }

    protected void startStatsTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStats(getBitrate(), getFrameRate(), new StreamEvent(getStreamId()));
                }
            }
        };
        // The first report fires at once (delay 0), then every 1000 ms. onStats therefore runs on
        // the Timer's own thread, not the main thread.
        timer.schedule(timerTask, 0, 1000);
    }

    protected void stopStatsTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface PushCallback {
        void onConnected();

        void onDisconnected();

        void onReconnecting();

        void onClosed();

        void onError(String errorMessage);

        void onStats(int bitrate, int frameRate, StreamEvent event);
    }

    public interface TickListener {
        void onTick();
    }
}
