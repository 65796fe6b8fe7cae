/*
 * Publishes audio to the room through a KtvAudioPublisher and reports connection state and
 * statistics to the PushStreamer callback. push configures the publisher and registers this object
 * as its MediaStreamer callback; setUrls then sets the push URL and starts publishing. Encoded
 * frames and codec config arrive through onFrame and onRawData. The codec config is kept so it can
 * be sent again each time onUrlsReady reports a connection. The statistics timer starts only after
 * both connect and onUrlsReady have run, in either order. getBitrate and getFrameRate compute
 * their values from the streamer's audio statistics.
 */
package com.lorrenia.ktvlib.stream2;

import android.os.SystemClock;

import com.lorrenia.ktvlib.stream.PushStreamer;
import com.lorrenia.ktvlib.stream.StreamSdk;
import com.lorrenia.quasato.ktv.kax.KtvAudioPublisher;

import sdk.stari.net.MediaStreamer;
import sdk.stari.net.QosSnapshot;

public class KaxPushSession extends PushStreamer implements MediaStreamer.StreamCallback {
    private KaxConfig config;
    private KtvAudioPublisher pusher;
    /**
     * Set by the first onUrlsReady that finds a callback; together with started it gates tryStart.
     */
    private boolean connected;
    private MediaStreamer streamer;
    /**
     * Elapsed-realtime value of the last tryStart, used as the base for the first bitrate sample;
     * -1 until then.
     */
    private long startTime;
    private long lastQosTime;
    private QosSnapshot lastQos;
    /**
     * Most recent codec config, sent again on each onUrlsReady while the publisher exists.
     */
    private byte[] codecConfig;
    /**
     * Divisor for the delay in getFrameRate, taken from the publisher's getBitrate. A value of
     * zero or less makes the delay 0.
     */
    private int sampleRate;
    private boolean started;

    public KaxPushSession() {
        this.connected = false;
        this.startTime = -1L;
        this.lastQosTime = -1L;
        this.sampleRate = -1;
        this.started = false;
        this.pusher = new KtvAudioPublisher();
    }

    @Override
    public void push(StreamSdk config, String creatorId, long roomId) {
        this.config = (KaxConfig) config;
        this.pusher.configure(creatorId, roomId);
        this.pusher.setListener(this);
        this.sampleRate = this.pusher.getBitrate();
    }

    @Override
    public void setUrls(String... pushParams) {
        if (pushParams != null && pushParams.length > 0) {
            this.pusher.setPushUrl(pushParams[0]);
        }
        // Starts the publisher even when no URL was given.
        this.pusher.start();
    }

    @Override
    public void connect() {
        this.started = true;
        this.tryStart();
    }

    @Override
    public void onFrame(byte[] datas, int length, long timeStamp, long lyricTime) {
        this.logState("setAudioData");
        // Read once into a local so the null check and the call use the same reference, even if
        // stop clears the field in between.
        KtvAudioPublisher p = pusher;
        if (p != null) {
            p.pushAudioFrame(datas, length, timeStamp, lyricTime);
        }
    }

    @Override
    public void onRawData(byte[] data) {
        this.logState("setAudioCodecConfig");
        this.codecConfig = data;
        KtvAudioPublisher p = pusher;
        if (p != null) {
            p.pushAudio(data);
        }
    }

    @Override
    public void stop() {
        this.stopStatsTimer();
        if (pusher != null) {
            pusher.stop();
        }
        this.callback.onReconnecting();
        // From here on, frames and codec config are dropped and onUrlsReady no longer resends the
        // config.
        pusher = null;
    }

    @Override
    public String getStreamId() {
        return "kaxroom";
    }

    @Override
    public int getBitrate() {
        int bitRate = 0;
        if (this.streamer != null) {
            QosSnapshot qos = this.streamer.getAudioStatistics();
            if (qos != null) {
                // kbit/s since the push started, or since the previous sample
                if (this.lastQos == null) {
                    long duration = SystemClock.elapsedRealtime() - this.startTime;
                    // Example: 128000 bytes sent over 2000 ms gives 8*128000/1024 = 1000 kbit,
                    // then 1000*1000/2000 = 500.
                    long sendBytes = 8L * qos.getSentBytes() / 1024L;
                    if (duration > 0L) {
                        bitRate = (int) (sendBytes * 1000L / duration);
                    }
                } else {
                    long duration = SystemClock.elapsedRealtime() - this.lastQosTime;
                    // Only the bytes sent since the previous sample count, divided by the time
                    // that has passed since it.
                    long sendBytes = 8L * (qos.getSentBytes() - this.lastQos.getSentBytes()) / 1024L;
                    if (duration > 0L) {
                        bitRate = (int) (sendBytes * 1000L / duration);
                    }
                }
                // Each call that gets statistics starts a new interval, so calls from more than
                // one place shorten each other's intervals.
                this.lastQos = (QosSnapshot) qos.clone();
                this.lastQosTime = SystemClock.elapsedRealtime();
            }
        }
        return bitRate;
    }

    @Override
    public int getFrameRate() {
        int delayMs = 0;
        if (this.streamer != null) {
            QosSnapshot qos = this.streamer.getAudioStatistics();
            if (qos != null) {
                // bits still waiting to be sent
                long dataDelay = 8L * (qos.getWrittenBytes() - qos.getSentBytes() - qos.getDroppedBytes());
                if (this.sampleRate > 0) {
                    // Example: written 12000, sent 10000, dropped 0 gives 16000 bits; with
                    // sampleRate 32000 the result is 16000/32000*1000 = 500.
                    delayMs = (int) (1.0 * dataDelay / this.sampleRate * 1000);
                }
            }
        }
        return delayMs;
    }

    @Override
    public void onReady(MediaStreamer streamer) {
    }

    @Override
    public void onUrlsReady(MediaStreamer streamer, String videoUrl, String audioUrl) {
        this.logState("onConnected");
        this.streamer = streamer;
        // Only the first report that finds a callback sets connected, notifies, and tries to
        // start. Later reports only update the streamer and resend the codec config.
        if (this.callback != null && !this.connected) {
            this.connected = true;
            this.callback.onDisconnected();
            this.tryStart();
        }
        if (this.codecConfig != null && this.pusher != null) {
            this.pusher.pushAudio(this.codecConfig);
        }
    }

    @Override
    public void onBitrateChanged(MediaStreamer streamer, int arg1, int arg2) {
    }

    @Override
    public void onFpsChanged(MediaStreamer streamer, int fps) {
    }

    @Override
    public void onEvent(MediaStreamer streamer, int what, String message) {
        this.logState("onClose");
        // A what value of 2 is reported as closed; any other value is reported as the error string
        // 103004002.
        if (what == 2) {
            if (this.callback != null) {
                this.callback.onClosed();
            }
        } else if (this.callback != null) {
            this.callback.onError("103004002");
        }
    }

    /**
     * Checks both flags under one lock. It stops the stats timer before starting it again and
     * resets startTime for bitrate sampling.
     */
    private synchronized void tryStart() {
        if (this.started && this.connected) {
            this.stopStatsTimer();
            this.startStatsTimer();
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Empty logging hook.
     */
    private void logState(String msg) {
    }
}
