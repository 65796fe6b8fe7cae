/*
 * Pairs a KaxPlayerSession with a KaxPushSession and acts as the callback for both, relaying their
 * events to the statistics and participant callbacks. startStream creates both sessions and must
 * come before setStreamUrl, which starts publishing and then playback with auto retry turned off.
 * The player's first frame calls connect on the push session, so push statistics start only once
 * playback is rendering. paused records that moment and decides whether stop or onClosed reports
 * the closure.
 */
package com.lorrenia.ktvlib.stream2;

import com.lorrenia.ktvlib.stream.RoomStreamer;
import com.lorrenia.ktvlib.stream.StreamCallback;
import com.lorrenia.ktvlib.stream.StreamEvent;
import com.lorrenia.ktvlib.stream.StreamSdk;

public class KaxRoomSession extends RoomStreamer implements StreamCallback {
    @Override
    public void startStream(StreamSdk config, String creatorId, long anchorId, long roomId) {
        this.controller = new KaxPlayerSession();
        this.pushStreamer = new KaxPushSession();
        // The anchor id is passed in the room id position; KaxPlayerSession.push does not use it.
        this.controller.push(config, creatorId, anchorId);
        this.controller.setCallback(this);
        this.pushStreamer.push(config, creatorId, roomId);
        this.pushStreamer.setCallback(this);
    }

    @Override
    public void setStreamUrl(String playUrl, String pushUrl) {
        // setUrls starts the publisher right away; statistics still wait for the player's first
        // frame.
        this.pushStreamer.setUrls(pushUrl);
        if (this.controller != null) {
            ((KaxPlayerSession) this.controller).disableAutoRetry();
            this.controller.setPlayState(true, true, playUrl);
        }
    }

    @Override
    public void stop() {
        if (this.controller != null) {
            // connect tears down the player session and reports onStreamError, which reaches
            // statisticsCallback through this class.
            this.controller.connect();
        }
        if (this.pushStreamer != null) {
            this.pushStreamer.stop();
            // If the first frame never arrived, the closure is reported here; otherwise it is left
            // to onClosed.
            if (!this.paused && this.statisticsCallback != null) {
                this.statisticsCallback.onClosed();
            }
        }
    }

    public long getPlaybackPosition() {
        // Throws NullPointerException if startStream has not run.
        return this.controller.getCurrentTime();
    }

    @Override
    public void onPauseChanged(boolean isAnchorSinging) {
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onPauseChanged(isAnchorSinging);
        }
    }

    @Override
    public void onStreamReady(StreamEvent event) {
        if (this.pushStreamer != null) {
            // Records that playback has started; stop and onClosed use this to decide where the
            // closure is reported.
            this.paused = true;
            this.pushStreamer.connect();
            if (this.participantCallback != null) {
                // Gives the participant callback the playback position at the first frame.
                this.participantCallback.onTimeout(this.getPlaybackPosition());
            }
        }
    }

    @Override
    public void onBufferingStart() {
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onBufferingEnd();
        }
    }

    @Override
    public void onStreamError(StreamEvent event) {
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onStreamError(event);
        }
    }

    @Override
    public void onReconnectRequired(StreamEvent event) {
        this.retryCount++;
        // The first reconnect request reaches only the statistics callback; from the second one
        // on, the participant callback is told as well.
        if (this.participantCallback != null && this.retryCount > 1) {
            this.participantCallback.onStreamEvent(event);
        }
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onReconnectRequired(event);
        }
    }

    @Override
    public void onConnected() {
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onConnected();
        }
    }

    @Override
    public void onDisconnected() {
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onDisconnected();
        }
    }

    @Override
    public void onError(String error) {
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onError(error);
        }
    }

    @Override
    public void onStats(int bitRate, int delayMs, StreamEvent event) {
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onStats(bitRate, delayMs, event);
        }
    }

    @Override
    public void onReconnecting() {
        if (this.statisticsCallback != null) {
            this.statisticsCallback.onReconnecting();
        }
    }

    @Override
    public void onClosed() {
        // Forwarded only after the first frame; before that, stop reports the closure instead.
        if (this.paused && this.statisticsCallback != null) {
            this.statisticsCallback.onClosed();
        }
    }
}
