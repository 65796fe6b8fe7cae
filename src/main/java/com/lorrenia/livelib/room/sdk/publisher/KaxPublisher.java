/*
 * Publishes encoded audio and video to a live stream through a MediaStreamer and adapts the camera
 * and encoder to what the streamer reports. configure must run before isPublishing, which opens
 * the streamer. The stream goes to the push URL when one is set and to a session keyed by the live
 * id when none is. Encoded frames and sequence headers pass straight to the current streamer.
 * Streamer callbacks, QoS polling, the low-bitrate watchdog and frame-rate checks are all queued
 * on one Handler, and they share the bitrate, fps and connection fields. stopPublish tears all of
 * this down and drops every pending handler task.
 */
package com.lorrenia.livelib.room.sdk.publisher;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lorrenia.livelib.room.sdk.KaxLoader;
import com.lorrenia.livelib.room.sdk.LiveEventListener;
import com.lorrenia.livelib.room.sdk.LiveStreamer;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.sdk.StreamConfig;
import com.lorrenia.livelib.room.sdk.StreamMonkeyRunner;
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;
import com.lorrenia.quasato.live.video.encoder.MediaCodecProfiler;
import com.lorrenia.quasato.user.UserAccount;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.stari.net.MediaStreamer;
import sdk.stari.net.QosSnapshot;
import sdk.stari.net.StreamSettings;

/**
 * Title: a/v流发送器
 */
public class KaxPublisher implements LiveStreamer {
    private static final String TAG = "KaxPublisher";

    /**
     * Set by setPushUrl, or filled from onUrlsReady when no URL was set and the session reports
     * one; startStreamer uses its presence to choose URI mode over session mode.
     */
    private String pushUrl;
    private String playUrl;
    private MediaStreamer streamer = null;

    /**
     * Cached sequence headers, kept so that sendSequenceHeaders can hand them to each new streamer
     * and again once its URLs are ready.
     */
    private byte[] audioSequenceHeader = null;
    private byte[] videoSequenceHeader = null;

    /**
     * Watchdog that may end publishing when network bitrate stays low; created on the first
     * isPublishing call and cleared by stopPublish.
     */
    private BitrateTracker bitrateTracker;
    private HashMap<String, Object> videoParams = new HashMap<>();
    private HashMap<String, Object> audioParams = new HashMap<>();
    /**
     * Reset to false on each publish, so the first-connect work in onUrlsReady runs only once for
     * that publish.
     */
    private boolean connected = false;
    private boolean lowBitrateClosed = false;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so every posted callback,
     * QoS report and check runs on that thread.
     */
    protected Handler handler = new Handler();
    /**
     * Subtracted from every frame timestamp; set to 0 each time publishing starts.
     */
    protected long timeOffset;
    protected long liveId;
    protected long roomId;
    protected int minBitrate;
    protected int maxBitrate;
    /**
     * Current target bitrate. The code multiplies it by 1000 to get bits per second, so it is held
     * in thousands of bits per second.
     */
    protected int bitrate;

    protected int fps;
    /**
     * fps is the rate in force now, which the camera check can lower; expectedFps is the rate the
     * streamer last asked for and the ceiling the check may restore.
     */
    protected int expectedFps;
    protected int minFps;
    protected LiveEventListener listener;
    private String creatorId;
    private Activity context;
    protected StreamConfig publishConfig;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    /**
     * Callback for the current streamer; it is closed and replaced whenever a streamer is created
     * or publishing stops, so callbacks from an old streamer do nothing.
     */
    private StreamerCallback statsCallback;
    private SMRecordingPreviewScheduler previewScheduler;

    /**
     * Loads the Kax component with the signed-in user's id and token as soon as the publisher is
     * built.
     */
    public KaxPublisher(SMRecordingPreviewScheduler scheduler) {
        Log.d(TAG, "KaxPublisher()");
        this.previewScheduler = scheduler;
        KaxLoader.loadKax(UserAccount.UserAccountHelper.getUserId(), UserAccount.UserAccountHelper.getAccessToken(), false);
    }

    public void setPushUrl(String pushUrl) {
        Log.d(TAG, "setPushUrl:" + pushUrl);
        this.pushUrl = pushUrl;
    }

    /**
     * Builds the AAC and AVC formats and the parameter maps that startStreamer passes to the
     * streamer, and seeds bitrate and frame-rate ranges. Must be called before isPublishing, or
     * the streamer gets the empty default maps.
     */
    public void configure(Activity context, String creatorId, long roomId, long liveId, StreamConfig publishConfig) {
        this.creatorId = creatorId;
        this.context = context;
        this.liveId = liveId;
        this.roomId = roomId;

        // init audio params

        this.publishConfig = publishConfig;
        audioFormat = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC,
                publishConfig.audioSampleRate, publishConfig.audioChannels);
        // Mono maps to CHANNEL_IN_MONO; any other channel count is marked stereo.
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, publishConfig.audioChannels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, publishConfig.audioBitrate);

        HashMap<String, Object> audioStreamParams = new HashMap<>();
        audioStreamParams.put("max-delay", publishConfig.audioMaxDelay);
        this.audioParams = audioStreamParams;

        //video
        int bitrate = publishConfig.videoBitrate;
        // Example: videoBitrate 1000 with 50% and 150% gives min 500, max 1500 and an initial rate
        // of (500+1500)/2 = 1000. Integer division truncates each step.
        int minBitrate = bitrate * publishConfig.bitRateMinPercent / 100;
        int maxBitrate = bitrate * publishConfig.bitRateMaxPercent / 100;
        int initialBitrate = (minBitrate + maxBitrate) / 2;
        int videoMaxFramerate = publishConfig.frameRate;
        int videoMinFramerate = videoMaxFramerate * publishConfig.frameRateMinPercent / 100;
        // Publishing starts at the lower frame rate: frameRate 30 with 50% gives min fps 15, and
        // fps and expectedFps both start at 15 until the streamer reports a new rate.
        this.fps = this.minFps = videoMinFramerate;
        this.expectedFps = this.fps;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        // The profiler takes the maximum first for bitrate but the minimum first for frame rate.
        MediaCodecProfiler.getInstance().setBitrateRange(maxBitrate, minBitrate);
        MediaCodecProfiler.getInstance().setFrameRateRange(videoMinFramerate, videoMaxFramerate);

        videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, publishConfig.videoWidth, publishConfig.videoHeight);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, this.fps);
        // One-second key-frame interval.
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        // These keys are what the streamer receives for adaptive control; the initial bitrate is
        // the midpoint computed above.
        HashMap<String, Object> videoStreamParams = new HashMap<>();
        videoStreamParams.put("max-delay", publishConfig.videoMaxDelay);
        videoStreamParams.put("init-bitrate", initialBitrate);
        videoStreamParams.put("min-bitrate", minBitrate);
        videoStreamParams.put("max-bitrate", maxBitrate);
        videoStreamParams.put("min-fps", videoMinFramerate);
        videoStreamParams.put("max-fps", videoMaxFramerate);
        this.videoParams = videoStreamParams;
        this.bitrate = initialBitrate;

        Log.i(TAG, "default bitrate:" + this.bitrate + ",fps:" + this.fps);

        Log.i(TAG, "configVideo," +
                "outputWidth:" + publishConfig.videoWidth +
                ",outputHeight:" + publishConfig.videoHeight +
                ",frameRate:" + publishConfig.frameRate +
                ",videoMaxDelay:" + publishConfig.videoMaxDelay +
                ",videoBitrate:" + publishConfig.videoBitrate +
                ",videoBitrateMinPercent:" + publishConfig.bitRateMinPercent +
                ",videoBitrateMaxPercent:" + publishConfig.bitRateMaxPercent +
                ",audioBitrate:" + publishConfig.audioBitrate +
                ",audioChannelCount:" + publishConfig.audioChannels +
                ",audioSamplerate:" + publishConfig.audioSampleRate +
                ",audioMaxDelay:" + publishConfig.audioMaxDelay);
    }


    @Override
    public void setUserId(long uid) {

    }

    @Override
    public void removeUser(long uid) {

    }

    @Override
    public void start() {

    }

    /**
     * Despite its name, starts publishing: closes any old stats callback, resets timeOffset and
     * connected, makes sure the bitrate watchdog runs, and opens a new streamer. Returns false
     * only when a parameter map is null.
     */
    @Override
    public boolean isPublishing() {
        boolean success = false;

        Log.i(TAG, "startPublish");
        if (this.videoParams != null && this.audioParams != null) {
            if (this.statsCallback != null) {
                this.statsCallback.close();
                this.statsCallback = null;
            }
            this.timeOffset = 0;
            this.connected = false;
            // The watchdog is kept across repeated calls, so its running average is not reset by a
            // restart that has no stopPublish in between.
            if (this.bitrateTracker == null) {
                this.bitrateTracker = new BitrateTracker();
                this.bitrateTracker.start();
            }
            this.startStreamer();
            success = true;
        } else {
            Log.e(TAG, "please configVideo/configAudio ");
        }
        return success;
    }


    /**
     * Pausing only schedules a camera frame-rate check ten seconds later.
     */
    @Override
    public void pause() {
        checkCameraFrameRate();
    }

    @Override
    public void stopPublish() {
        Log.i(TAG, "stopPublish");
        // Order matters: the callback is closed before the streamer stops, so late events from
        // that streamer are ignored.
        StreamMonkeyRunner.getInstance().release();
        if (this.statsCallback != null) {
            this.statsCallback.close();
            this.statsCallback = null;
        }
        if (this.streamer != null) {
            this.streamer.stop();
            this.streamer = null;
        }
        if (this.bitrateTracker != null) {
            this.bitrateTracker.stop();
            this.bitrateTracker = null;
        }
        // Drops every pending task on the handler, including QoS reports, delayed peer-info posts,
        // watchdog samples and camera checks.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pushVideoFrame(byte[] data, int tracknum, int frameType, long timestamp, long pts) {
        // The timestamp is divided by 10000 before the offset is taken off; for example
        // 1,234,560,000 becomes 123,456. Frames pushed while no streamer exists are discarded.
        long ts = timestamp / 10000 - this.timeOffset;
        if (this.streamer != null) {
            // frame type 42 is sent as a key frame
            this.streamer.sendVideoData(ts, data, frameType == 42);
        }
    }

    @Override
    public void pushAudioFrame(byte[] data, int tracknum, long timestamp) {
        long ts = timestamp / 10000 - this.timeOffset;
        if (this.streamer != null) {
            this.streamer.sendAudioData(ts, data);
        }
    }

    /**
     * Stores the data as the video sequence header and forwards it with the video format; it is
     * replayed to later streamers by sendSequenceHeaders.
     */
    @Override
    public void pushAudio(byte[] data) {
        this.videoSequenceHeader = data;
        if (this.streamer != null) {
            this.streamer.setVideoSequenceHeader(data, videoFormat);
        }
    }

    /**
     * Stores the data as the audio sequence header and forwards it with the audio format.
     */
    @Override
    public void pushData(byte[] data) {
        this.audioSequenceHeader = data;
        if (this.streamer != null) {
            this.streamer.setAudioSequenceHeader(data, audioFormat);
        }
    }

    /**
     * Returns the current frame-rate field.
     */
    @Override
    public int getDelayMs() {
        return this.fps;
    }

    @Override
    public int getBitrate() {
        return this.bitrate;
    }

    /**
     * Always reports status 2.
     */
    @Override
    public int getNetworkStatus() {
        return 2;
    }

    @Override
    public void setEventListener(LiveEventListener listener) {
        this.listener = listener;
    }


    /**
     * Returns the live stats object from the current callback, which reportQos updates in place;
     * with no callback, a new empty StreamStats.
     */
    @Override
    public StreamStats getStats() {
        if (this.statsCallback != null) {
            return this.statsCallback.getQos();
        }
        return new StreamStats();
    }


    @Override
    public String getStreamId() {
        return this.pushUrl;
    }

    @Override
    public void enableBeauty() {
        Log.d(TAG, "onActivityResume");
    }

    @Override
    public void disableBeauty() {
        Log.d(TAG, "onActivityPause");
    }

    @Override
    public void sendCallModel(PILiveCallModel model) {

    }

    @Override
    public void setRoomUser(long roomId, String uid) {

    }

    @Override
    public void kickUser(long roomId, String uid) {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void mute() {

    }

    /**
     * Receives streamer events. Each handler first checks closed and, for most events, that the
     * event comes from the current streamer, then posts listener work to the handler thread.
     */
    class StreamerCallback implements MediaStreamer.StreamCallback {
        private boolean closed = false;
        private QosSnapshot lastQos;
        private StreamStats qosInfo = new StreamStats();
        private long connectTime = 0;
        private long lastStatsTime = 0;

        /**
         * One-way: a closed callback never reopens; a new one is built for each streamer.
         */
        public void close() {
            this.closed = true;
        }

        public StreamStats getQos() {
            return this.qosInfo;
        }

        /**
         * Runs when the streamer has its URLs. It records the connect time used as the base of the
         * first QoS rate, and it adopts the reported URLs only if none was set.
         */
        @Override
        public void onUrlsReady(final MediaStreamer streamer, final String pushUrl, final String playUrl) {
            if (!this.closed) {
                Log.i(TAG, "onConnected:" + streamer);
                if (KaxPublisher.this.streamer == streamer) {
                    connectTime = System.currentTimeMillis();
                    if (KaxPublisher.this.pushUrl == null) {
                        KaxPublisher.this.pushUrl = pushUrl;
                        KaxPublisher.this.playUrl = playUrl;
                    }
                    // Headers are sent again here in case the streamer was not ready for the copy
                    // sent during startStreamer.
                    sendSequenceHeaders(KaxPublisher.this.streamer);

                    // On the first connect of a publish, this posts onStart, sends peer info three
                    // seconds later if a play URL is known, starts the StreamMonkeyRunner, and
                    // starts the five-second QoS loop.
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            // connected is reset when publishing starts, so onStart and the follow-up
                            // reports run only on the first connect of each publish.
                            if (!StreamerCallback.this.closed && !KaxPublisher.this.connected) {
                                KaxPublisher.this.connected = true;
                                if (KaxPublisher.this.listener != null) {
                                    KaxPublisher.this.listener.onStart();
                                }
                                if (KaxPublisher.this.playUrl != null) {
                                    String creatorPeerInfo = KaxPublisher.this.playUrl;
                                    postDelayedToHandler(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!StreamerCallback.this.closed) {
                                                reportPeerInfo(creatorPeerInfo);
                                            }
                                        }
                                    }, 3000);
                                }
                                StreamMonkeyRunner.getInstance().start(previewScheduler);

                                postDelayedToHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        reportQos();
                                    }
                                }, 5000);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Passes every streamer event code and message to the listener on the handler thread.
         */
        @Override
        public void onEvent(final MediaStreamer streamer, final int event, final String message) {
            if (!this.closed) {
                Log.i(TAG, "onClose,event:" + event + ",description:" + message + ",streamer:" + streamer);
                if (KaxPublisher.this.streamer == streamer) {
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {

                            if (listener != null) {
                                listener.onStatusMessage(event, message);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Takes the streamer's new bitrate as the target, so later QoS delay figures use it.
         */
        @Override
        public void onBitrateChanged(final MediaStreamer streamer, final int before, final int bitrate) {
            if (!this.closed) {
                Log.i(TAG, "onBitrateChange: " + before + "->" + bitrate + "," + streamer);
                if (KaxPublisher.this.streamer == streamer) {
                    KaxPublisher.this.bitrate = bitrate;
                    if (previewScheduler != null) {
                        // The scheduler receives bits per second; -1 leaves the other settings as
                        // they are.
                        previewScheduler.hotConfig(bitrate * 1000, -1, -1, -1);
                    }
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onPair(before, bitrate);
                            }
                        }
                    });
                }
            }
        }


        /**
         * Streamer-driven frame-rate change. It sets both current and expected fps, but only when
         * a preview scheduler exists, then starts a camera check that may lower fps to what the
         * camera delivers.
         */
        @Override
        public void onFpsChanged(final MediaStreamer streamer, final int fps) {
            if (!this.closed) {
                Log.i(TAG, "onVideoFpsChange: " + fps);
                if (previewScheduler != null) {
                    KaxPublisher.this.fps = fps;
                    KaxPublisher.this.expectedFps = fps;
                    previewScheduler.hotConfig(-1, fps, -1, -1);
                    checkCameraFrameRate();
                }
            }
        }

        /**
         * Asks the preview scheduler to produce a key frame when the streamer signals readiness.
         */
        @Override
        public void onReady(MediaStreamer streamer) {
            if (!this.closed) {
                Log.i(TAG, "onForceVideoKeyFrame," + previewScheduler);
                if (previewScheduler != null) {
                    previewScheduler.forceGenKeyFrame();
                }
            }
        }


        /**
         * Computes send rates from the streamer's video statistics and reschedules itself every
         * five seconds while statistics are available. The first report measures from connectTime;
         * later ones take byte deltas since the previous snapshot. Example: 640,000 bytes in 5000
         * ms gives 8*640000/1024 = 5000 kbit, then 5000*1000/5000 = 1000 per second.
         */
        private void reportQos() {
            if (!this.closed) {
                if (KaxPublisher.this.streamer != null) {
                    QosSnapshot qos = KaxPublisher.this.streamer.getVideoStatistics();
                    if (qos != null) {
                        if (this.lastQos == null) {
                            // Byte totals become kibibits before the rate is divided by elapsed
                            // milliseconds; the 8L keeps the product in long arithmetic.
                            long totalBits = 8L * qos.getTotalBytes() / 1024;
                            long sentBits = 8L * qos.getSentBytes() / 1024;
                            long slaps = System.currentTimeMillis() - connectTime;
                            if (slaps > 0) {
                                long dataBitrate = totalBits * 1000 / slaps;
                                long networkBitrate = sentBits * 1000 / slaps;
                                qosInfo.dataBitrate = (int) dataBitrate;
                                qosInfo.networkBitrate = (int) networkBitrate;
                            }
                        } else {
                            // Deltas against the saved snapshot give the rate over the last
                            // interval, not since connecting.
                            long totalBits = 8L * (qos.getTotalBytes() - this.lastQos.getTotalBytes()) / 1024;
                            long sentBits = 8L * (qos.getSentBytes() - this.lastQos.getSentBytes()) / 1024;
                            long slaps = System.currentTimeMillis() - this.lastStatsTime;
                            if (slaps > 0) {
                                long dataBitrate = totalBits * 1000 / slaps;
                                long networkBitrate = sentBits * 1000 / slaps;
                                qosInfo.dataBitrate = (int) dataBitrate;
                                qosInfo.networkBitrate = (int) networkBitrate;
                            }
                        }
                        // bits queued but neither sent nor dropped
                        long delayBits = 8L * (qos.getTotalBytes() - qos.getSentBytes() - qos.getDroppedBytes());
                        // Delay is queued bits over the target bitrate. Example: 25,000 queued
                        // bytes are 200,000 bits, and at bitrate 1000 (1,000,000 bits/s) that is
                        // 200 ms. If the bitrate is zero the snapshot is not saved, so the next
                        // report again measures from connectTime.
                        int bitrate = KaxPublisher.this.bitrate * 1000;
                        if (bitrate > 0) {
                            this.qosInfo.delayMs = (int) (1.0 * delayBits / bitrate * 1000);
                            this.qosInfo.expectedBitrate = KaxPublisher.this.bitrate;
                            this.lastStatsTime = System.currentTimeMillis();
                            // The snapshot is cloned so that later deltas compare against frozen
                            // values.
                            this.lastQos = (QosSnapshot) qos.clone();
                        }
                        Log.i(TAG, "video qos:" + qosInfo.toString() + ",_currentFps:" + fps + ",_expectedFps:" + expectedFps);
                        // Reports stop once a snapshot comes back null or no streamer is left,
                        // since the next run is scheduled only here.
                        postDelayedToHandler(new Runnable() {
                            @Override
                            public void run() {
                                reportQos();
                            }
                        }, 5000);

                    }
                }
            }
        }
    }

    /**
     * Replaces any existing streamer and its callback. A push URL selects URI mode; without one,
     * the live id is used as the session room with an empty client id.
     */
    protected void startStreamer() {
        if (this.streamer != null) {
            this.streamer.stop();
            this.streamer = null;
        }
        this.statsCallback = new StreamerCallback();
        if (this.pushUrl != null) {
            Uri uri = Uri.parse(this.pushUrl);
            // The callback passed in must be the one stored in statsCallback, because getStats and
            // reportQos read from that instance.
            this.streamer = MediaStreamer.createByUri(StreamSettings.StreamType.LIVE, uri, 600000, this.audioParams, this.videoParams, this.statsCallback);

        } else {
            String roomId = String.valueOf(this.liveId);
            String clientId = "";
            this.streamer = MediaStreamer.createBySession(StreamSettings.StreamType.LIVE, roomId, clientId, 600000, this.audioParams, this.videoParams, this.statsCallback);
        }
        Log.i(TAG, " startPush," + System.currentTimeMillis() + "," + this.streamer + "," + this.pushUrl);
        // Hands any headers already captured to the new streamer so it can decode frames without
        // waiting for new headers.
        sendSequenceHeaders(this.streamer);
    }

    /**
     * Each header is sent only if one has been captured; the audio header goes first.
     */
    protected void sendSequenceHeaders(MediaStreamer streamer) {
        if (streamer != null) {
            if (this.audioSequenceHeader != null) {
                streamer.setAudioSequenceHeader(this.audioSequenceHeader, audioFormat);
            }
            if (this.videoSequenceHeader != null) {
                Log.d(TAG, "setAVSpecific,setVideoSequenceHeader,size:" + this.videoSequenceHeader.length);
                streamer.setVideoSequenceHeader(this.videoSequenceHeader, videoFormat);
            }
        }
    }


    /**
     * Tracks a running average of network bitrate sampled every five seconds and ends publishing
     * when the average stays far below the minimum.
     */
    class BitrateTracker {
        private int averageBitrate;
        private int sampleCount;
        private long startTime;
        private boolean stopped = false;
        private int sampleIntervalMs = 60000;

        /**
         * The average is seeded with maxBitrate as one sample, so a slow start pulls it down only
         * gradually.
         */
        public void start() {
            this.sampleCount = 1;
            this.averageBitrate = maxBitrate;
            this.stopped = false;
            this.startTime = System.currentTimeMillis();
            scheduleSample();
        }

        public void stop() {
            this.stopped = true;
        }

        /**
         * Reschedules itself after each sample until stop() is called or stopPublish clears the
         * handler.
         */
        protected void scheduleSample() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        StreamStats stats = getStats();
                        recordSample(stats);
                        scheduleSample();
                    }
                }
            }, 5000);
        }

        /**
         * Folds one sample into the average and, once more than 60 seconds have passed since
         * startTime, decides whether to end publishing or to shorten the window.
         */
        protected void recordSample(StreamStats stats) {
            long slaps = System.currentTimeMillis() - this.startTime;
            if (slaps > 0) {
                int bitrate = stats.networkBitrate;
                // Weighted running mean. Example: average 1500 over 1 sample plus a sample of 300
                // gives (1500*1+300)/2 = 900.
                int newAverageBitrate = (this.averageBitrate * this.sampleCount + bitrate) / (this.sampleCount + 1);
                int oldAverageBitrate = this.averageBitrate;
                this.averageBitrate = newAverageBitrate;
                String tip = "LiveBitrateTracker,avg:" + this.averageBitrate + "|" + minBitrate + ",count:" + this.sampleCount + ",slaps:" + slaps;
                if (newAverageBitrate < minBitrate) {
                    Log.w("LiveBitrateTracker", tip);
                } else {
                    Log.d("LiveBitrateTracker", tip);
                }
                // Closing needs both a low average (below 80% of minBitrate, e.g. under 400 when
                // the minimum is 500) and a latest sample at or below the minimum, so a single dip
                // does not end the stream.
                if (slaps > this.sampleIntervalMs) {
                    if (newAverageBitrate < minBitrate * 0.8 && bitrate <= minBitrate) {
                        Log.w("LiveBitrateTracker", "LiveBitrateTracker,lowbitrate,should close");
                        stop();
                        if (streamer != null) {
                            lowBitrateClosed = true;
                            KaxPublisher.this.stopPublish();
                            if (listener != null) {
                                listener.onStatusMessage(10090101, "bad quality,lowbitrate");
                            }
                        }
                    } else {
                        // Halving the count gives recent samples more weight, and moving startTime
                        // back 30 seconds makes the next decision come after 30 more seconds
                        // instead of 60.
                        this.sampleCount = this.sampleCount / 2;
                        this.startTime = System.currentTimeMillis() - (this.sampleIntervalMs / 2);
                    }
                }
                this.sampleCount++;
            }
        }
    }

    /**
     * Sends room id, live id and the creator's play URL to the listener as a JSON string under the
     * name kax; the JSON is built only when a listener is set.
     */
    protected void reportPeerInfo(String peerInfo) {
        if (this.listener != null) {
            Log.d(TAG, "updatePeerInfo:" + peerInfo);
            try {
                JSONObject joStreamInfo = new JSONObject();
                joStreamInfo.put("roomId", roomId + "");
                joStreamInfo.put("livId", liveId + "");
                joStreamInfo.put("creatorPeerInfo", peerInfo);
                String streamInfo = joStreamInfo.toString();
                this.listener.onTripleInfo("kax", streamInfo, peerInfo);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Checks every ten seconds whether the camera keeps up with fps and adjusts the encoder,
     * repeating after each change until the rates agree within two frames. It retries while the
     * camera reports no rate, and stops when no streamer or scheduler remains.
     */
    protected void checkCameraFrameRate() {
        postDelayedToHandler(new Runnable() {
            @Override
            public void run() {
                if (streamer != null && previewScheduler != null) {
                    int cameraFrameRate = previewScheduler.getCameraPreviewFrameRate();
                    if (cameraFrameRate <= 0) {
                        Log.d(TAG, "checkCameraFrameRate again," + cameraFrameRate);
                        checkCameraFrameRate();
                    } else if (cameraFrameRate + 2 < fps) {
                        Log.d(TAG, "checkCameraFrameRate,decrease framerate," +
                                "camera-frameRate:" + cameraFrameRate +
                                ",_currentFps:" + fps +
                                ",_expectedFps:" + expectedFps);
                        fps = cameraFrameRate;
                        previewScheduler.hotConfig(-1, fps, -1, -1);
                        checkCameraFrameRate();
                    } else if (cameraFrameRate - fps > 2 && expectedFps > fps) {
                        Log.d(TAG, "checkCameraFrameRate,increase framerate," +
                                ",camera-frameRate:" + cameraFrameRate +
                                ",_currentFps:" + fps +
                                ",_expectedFps:" + expectedFps);
                        fps = expectedFps;
                        previewScheduler.hotConfig(-1, fps, -1, -1);
                        checkCameraFrameRate();
                    } else {
                        Log.d(TAG, "checkCameraFrameRate,ok," +
                                "camera-frameRate:" + cameraFrameRate +
                                ",_currentFps:" + fps +
                                ",_expectedFps:" + expectedFps);
                    }
                }
            }
        }, 10000);
    }

    /**
     * Both helpers queue work on the shared handler, so stopPublish can drop it all at once.
     */
    protected void postToHandler(Runnable runnable) {
        this.handler.post(runnable);
    }

    protected void postDelayedToHandler(Runnable runnable, int delay) {
        this.handler.postDelayed(runnable, delay);
    }

}
