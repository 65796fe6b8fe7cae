package com.lorrenia.livelib.room.sdk.publisher2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lorrenia.livelib.room.sdk.LiveEventListener;
import com.lorrenia.livelib.room.sdk.LiveStreamer;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.sdk.StreamConfig;
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the broadcaster side of the "3T" stream, which the vendor's RTC engine carries:
 * it takes the room's audio and video frames and counts them, tells the listener when pushing
 * starts and stops, and reports its rate from the stream config; no engine is behind it, so the
 * frames go nowhere. A PK's other broadcaster (setUserId) is paired at once, and so is a caller's stream that
 * joins the broadcaster's channel (joinChannel).
 */
public class TttPublisher implements LiveStreamer {

    /** The publishers pushing in this process, by broadcaster id: the PK stream server tells both of a pair. */
    private static final java.util.Map<String, TttPublisher> PUSHING = new java.util.HashMap<>();

    private final SMRecordingPreviewScheduler previewScheduler;
    private LiveEventListener eventListener;
    private StreamConfig config;
    private String creatorId;
    private long roomId;
    private long liveId;
    private boolean publishing;
    private boolean muted;
    private boolean earsBackEnabled;
    private long sentBytes;
    /** The callers on this broadcaster's channel, by call window. */
    private final String[] callers = new String[2];

    public TttPublisher(SMRecordingPreviewScheduler previewScheduler) {
        this.previewScheduler = previewScheduler;
    }

    public void start(Context context, String createUserId, long roomId, long liveId, StreamConfig config, ViewGroup rootLayout) {
        this.creatorId = createUserId;
        this.roomId = roomId;
        this.liveId = liveId;
        this.config = config;
        PUSHING.put(createUserId, this);
        start();
    }

    public void setEarsBackEnabled(boolean enabled) {
        this.earsBackEnabled = enabled;
    }

    @Override
    public void setEventListener(LiveEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Connects as the engine does, on the main thread after the caller has the publisher: tells
     * the listener pushing started, then gives the stream info the room submits.
     */
    @Override
    public void start() {
        if (publishing) {
            return;
        }
        publishing = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!publishing || eventListener == null) {
                return;
            }
            eventListener.onStart();
            try {
                JSONObject info = new JSONObject();
                info.put("roomId", String.valueOf(roomId));
                info.put("livId", String.valueOf(liveId));
                info.put("creatorPeerInfo", getStreamId());
                eventListener.onTripleInfo("3T", info.toString(), getStreamId());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The room's camera switch (RoomPusher.resumePusher, after the preview's): the engine keeps pushing. */
    @Override
    public void stopPublish() {
    }

    /** Stops pushing, as the room's release and restart do (RoomPusher.pause). */
    @Override
    public void pause() {
        if (!publishing) {
            return;
        }
        publishing = false;
        PUSHING.remove(creatorId, this);
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    @Override
    public void pushAudioFrame(byte[] data, int frameSize, long presentationTimeUs) {
        if (publishing && !muted) {
            sentBytes += frameSize;
        }
    }

    @Override
    public void pushVideoFrame(byte[] bytes, int size, int type, long pts, long idx) {
        if (publishing) {
            sentBytes += size;
        }
    }

    @Override
    public void pushAudio(byte[] data) {
    }

    @Override
    public void pushData(byte[] data) {
    }

    @Override
    public void sendCallModel(PILiveCallModel model) {
    }

    @Override
    public String getStreamId() {
        return String.valueOf(liveId);
    }

    /** The room's removal of a caller whose heartbeat stopped (RoomPusher.unsubscribeUser): the engine takes her off as kickUser does. */
    @Override
    public void setRoomUser(long uid, String userData) {
        kickUser(uid, userData);
    }

    @Override
    public int getNetworkStatus() {
        return publishing ? 4 : 0;
    }

    @Override
    public StreamStats getStats() {
        int bitrate = getBitrate();
        return new StreamStats(bitrate, bitrate, 0, publishing ? 1 : 0, bitrate);
    }

    @Override
    public void enableBeauty() {
    }

    @Override
    public void disableBeauty() {
    }

    @Override
    public void removeUser(long uid) {
    }

    /**
     * Links the other broadcaster of a PK into this stream, as the engine does on the PK's stream
     * server: once both are on it, it reports the pair ready (onRange) and the PK started on the
     * stream (onTimeSync), this broadcaster first, then the linked one, on the main thread.
     */
    @Override
    public void setUserId(long uid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TttPublisher p : new TttPublisher[] {this, PUSHING.get(String.valueOf(uid))}) {
                if (p != null && p.publishing && p.eventListener != null) {
                    p.eventListener.onRange(Long.parseLong(creatorId), uid);
                    p.eventListener.onTimeSync(Long.parseLong(creatorId), uid);
                }
            }
        });
    }

    @Override
    public boolean isPublishing() {
        return publishing;
    }

    /**
     * A caller's phone whose stream joins this broadcaster's channel, as the stream server tells his engine (her phone
     * is not in this process): the engine gives her the first free call window (onSuccessResult) and, her stream
     * received at once, reports her as a remote user (onUserEvent), on the main thread.
     */
    public static void joinChannel(String broadcasterId, String uid, boolean video) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TttPublisher p = PUSHING.get(broadcasterId);
            int index = p == null ? -1 : java.util.Arrays.asList(p.callers).indexOf(null);
            if (index >= 0 && p.publishing && p.eventListener != null) {
                p.callers[index] = uid;
                p.eventListener.onSuccessResult(index, video, uid);
                p.eventListener.onUserEvent(System.currentTimeMillis(), uid, video, index);
            }
        });
    }

    /** Takes a caller off the channel, as the engine does: her window goes (onMessageCode). */
    @Override
    public void kickUser(long roomId, String uid) {
        int index = java.util.Arrays.asList(callers).indexOf(uid);
        if (index >= 0 && eventListener != null) {
            callers[index] = null;
            eventListener.onMessageCode(index, uid);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public int getDelayMs() {
        return 0;
    }

    /** The rate of the stream it was configured with: the live's video rate, or a stream config's own when the live names none. */
    @Override
    public int getBitrate() {
        return config != null && config.videoBitrate > 0 ? config.videoBitrate : new StreamConfig().videoBitrate;
    }

    @Override
    public void switchCamera() {
        if (previewScheduler != null) {
            previewScheduler.switchCameraFacing();
        }
    }

    @Override
    public void mute() {
        muted = !muted;
    }
}
